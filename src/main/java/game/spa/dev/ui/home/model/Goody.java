package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a goody (gift) that comes with a product: title, description and image.
 */
public class Goody {

    @SerializedName("Title")
    private String title;

    @SerializedName("Description")
    private String description;

    @SerializedName("ImageUrl")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
