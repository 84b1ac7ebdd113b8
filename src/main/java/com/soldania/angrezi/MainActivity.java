/*
 * onCreate builds a Retrofit client on the ads_endpoint string and asks for the ad list
 * asynchronously. When the list is not empty, showAd takes only the first ad. It downloads that
 * ad's image on a worker thread into a private file named after the package plus "myAdImage", then
 * starts AdActivity on the UI thread with the ad's link. A failed request or download is only
 * logged, and then no screen opens.
 */
package com.soldania.angrezi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import API.AdsApi;
import Model.AdsDataModel;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Start of the app: fetches the ad list, saves the first ad's image for AdActivity and opens it.
 * Back opens the exit screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdsApi adsApi = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.ads_endpoint))
                .build()
                .create(AdsApi.class);
        // Retrofit's Android callbacks arrive on the main thread, so success runs there and has to
        // hand the download to another thread.
        adsApi.getData(new Callback<List<AdsDataModel>>() {
            @Override
            public void success(List<AdsDataModel> ads, Response response) {
                // An empty list shows no ad.
                if (ads != null && !ads.isEmpty()) {
                    showAd(ads.get(0));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure only prints the trace, so the app stays on this screen.
                error.printStackTrace();
            }
        });
    }

    // Saves the ad's image off the main thread, then opens AdActivity with the ad's link.
    private void showAd(final AdsDataModel ad) {
        // Network I/O on Android's main thread throws NetworkOnMainThreadException, so the copy
        // runs on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Try-with-resources closes both streams even when a read fails. MODE_PRIVATE
                // without append replaces any image saved earlier under the same name.
                try (InputStream in = new URL(ad.getImage()).openStream();
                     OutputStream out = openFileOutput(getPackageName() + "myAdImage", MODE_PRIVATE)) {
                    byte[] buffer = new byte[8192];
                    // read gives -1 at end of stream and may fill less than the 8192-byte buffer,
                    // so exactly n bytes are written each time.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning here means no ad opens without a completely copied image.
                    return;
                }
                // AdActivity starts only after the try block has closed the file, so it reads the
                // finished image.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, AdActivity.class);
                        // The key is "package" though the value is the whole link, and AdActivity
                        // reads it under that key.
                        intent.putExtra("package", ad.getLink());
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // finish drops this screen from the back stack, so leaving the exit screen does not return
        // here.
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }
}
