/*
 * Gson model for one product, combining fields parsed from JSON with platform fields that the
 * product JSON does not fill. The five fields without @SerializedName stay null after parsing
 * unless the JSON uses exactly those field names. The interactor sets them from the enclosing
 * platform, so the adapter can read both a row's data and its header's data from one item.
 */
package game.spa.dev.ui.calendar.model;

import com.google.gson.annotations.SerializedName;

public class CalendarProduct {
    @SerializedName("SKU")
    private String sku;
    @SerializedName("Name")
    private String name;
    /**
     * IsSoon is held as the raw string from the JSON.
     */
    @SerializedName("IsSoon")
    private String isSoon;
    @SerializedName("CoverUrl")
    private String coverUrl;
    /**
     * Null or empty makes the row hide its gift strip and plus sign; otherwise each entry becomes
     * one gift image.
     */
    @SerializedName("GiftCoverUrl")
    private String[] giftCoverUrl;
    /**
     * Copied from the platform's Key; the adapter groups rows and numbers headers by it.
     */
    private String key;
    private String coverPlatform;
    private String releaseDate;
    /**
     * Background colour string, passed to Color.parseColor for both the row and the header.
     */
    private String bgcolor;
    private String iconColor;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCoverPlatform() {
        return coverPlatform;
    }

    public void setCoverPlatform(String coverPlatform) {
        this.coverPlatform = coverPlatform;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSoon() {
        return isSoon;
    }

    public void setIsSoon(String isSoon) {
        this.isSoon = isSoon;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String[] getGiftCoverUrl() {
        return giftCoverUrl;
    }

    public void setGiftCoverUrl(String[] giftCoverUrl) {
        this.giftCoverUrl = giftCoverUrl;
    }
}
