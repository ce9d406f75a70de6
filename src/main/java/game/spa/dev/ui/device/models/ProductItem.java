/*
 * Gson model for one product entry in the Items array of ProductDeviceResponse. Each field is
 * bound to a capitalised JSON key by @SerializedName, so renaming a Java field does not affect
 * parsing but changing an annotation does. Every value is kept as a String, including prices,
 * points, dates and flags, so callers must parse them themselves; a key missing from the JSON
 * leaves its field null.
 */
package game.spa.dev.ui.device.models;

import com.google.gson.annotations.SerializedName;

public class ProductItem {

    @SerializedName("SKU")
    private String sku;
    @SerializedName("Title")
    private String title;
    @SerializedName("UrlCover")
    private String urlCover;
    /**
     * Prices keep the server's text exactly, so any number format or currency symbol passes
     * through unchanged.
     */
    @SerializedName("NewPrice")
    private String newPrice;
    @SerializedName("SoldPrice")
    private String soldPrice;
    @SerializedName("ReleaseDate")
    private String releaseDate;
    /**
     * Points is text as well and must be parsed before any arithmetic.
     */
    @SerializedName("Points")
    private String points;
    @SerializedName("Family")
    private String family;
    /**
     * Enabled is a string rather than a boolean, so callers compare its text instead of relying on
     * Gson to convert it.
     */
    @SerializedName("Enabled")
    private String enabled;
    @SerializedName("ExclusiveEdition")
    private String exclusiveEdition;
    /**
     * Pegi and Rating are stored verbatim, with no range check.
     */
    @SerializedName("Pegi")
    private String pegi;
    @SerializedName("Rating")
    private String rating;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlCover() {
        return urlCover;
    }

    public void setUrlCover(String urlCover) {
        this.urlCover = urlCover;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getSoldPrice() {
        return soldPrice;
    }

    public void setSoldPrice(String soldPrice) {
        this.soldPrice = soldPrice;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getExclusiveEdition() {
        return exclusiveEdition;
    }

    public void setExclusiveEdition(String exclusiveEdition) {
        this.exclusiveEdition = exclusiveEdition;
    }

    public String getPegi() {
        return pegi;
    }

    public void setPegi(String pegi) {
        this.pegi = pegi;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
