/*
 * Gson model for one platform entry of the calendar response, mapping the server's capitalised
 * JSON names onto fields through @SerializedName. It carries the platform's key, cover, release
 * date and two colour strings, together with its products. After parsing, the interactor copies
 * these platform fields onto each product. The colours later go to Color.parseColor and the
 * release date is split at its first newline, so both must arrive in those formats.
 */
package game.spa.dev.ui.calendar.model;

import com.google.gson.annotations.SerializedName;

public class CalendarObject {
    @SerializedName("BgColor")
    private String bgColor;
    @SerializedName("Key")
    private String key;
    @SerializedName("Cover")
    private String cover;
    @SerializedName("ReleaseDate")
    private String releaseDate;
    @SerializedName("IconColor")
    private String iconColor;
    /**
     * Null when the JSON has no Products entry, yet the interactor reads its length unchecked.
     */
    @SerializedName("Products")
    private CalendarProduct[] products;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public CalendarProduct[] getProducts() {
        return products;
    }

    public void setProducts(CalendarProduct[] products) {
        this.products = products;
    }
}
