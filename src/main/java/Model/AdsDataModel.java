/*
 * Holds one ad's image address and link; with private fields and no setters, only reflection, as a
 * JSON converter uses, can fill them.
 */
package Model;

/**
 * One ad of the list that AdsApi fetches: the address of its image and the link it opens
 * (a Play Store link or an affiliate link).
 */
public class AdsDataModel {

    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
