/*
 * Declares one Retrofit GET call whose parsed JSON ad list arrives through a callback.
 */
package API;

import Model.AdsDataModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface AdsApi {

    @GET("/?app=40&format=json")
    void getData(Callback<List<AdsDataModel>> callback);
}
