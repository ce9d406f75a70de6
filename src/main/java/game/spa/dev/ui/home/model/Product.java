package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a product in search results and bought files. hotContent is set by the app for
 * highlighted results; it has no server key but is kept in the JSON the app passes between screens.
 */
public class Product {

    @SerializedName("SKU")
    private String sku;

    @SerializedName("Name")
    private String name;

    @SerializedName("ImageUrl")
    private String imageUrl;

    @SerializedName("Platform")
    private String platform;

    private boolean hotContent;

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isHotContent() {
        return hotContent;
    }

    public void setHotContent(boolean hotContent) {
        this.hotContent = hotContent;
    }
}
