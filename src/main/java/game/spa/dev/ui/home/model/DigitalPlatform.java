package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a digital shop platform (a row of the digital purchase list). It travels between
 * screens as JSON; the wallet entry is built locally with id and luceneId "-1".
 */
public class DigitalPlatform {

    @SerializedName("Id")
    private String id;

    @SerializedName("Name")
    private String name;

    @SerializedName("Description")
    private String description;

    @SerializedName("ImageUrl")
    private String imageUrl;

    /**
     * Colour of the row strip, as "#RRGGBB".
     */
    @SerializedName("RgbColor")
    private String rgbColor;

    @SerializedName("CategoryName")
    private String categoryName;

    /**
     * Id used to query the platform's products.
     */
    @SerializedName("LuceneId")
    private String luceneId;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRgbColor() {
        return rgbColor;
    }

    public void setRgbColor(String rgbColor) {
        this.rgbColor = rgbColor;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLuceneId() {
        return luceneId;
    }

    public void setLuceneId(String luceneId) {
        this.luceneId = luceneId;
    }
}
