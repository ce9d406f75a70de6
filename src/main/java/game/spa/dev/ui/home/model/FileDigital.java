package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one platform of the user's bought digital files: its id (numeric text, also used
 * as cache key), name, image and the number of products bought on it (numeric text).
 */
public class FileDigital {

    @SerializedName("Id")
    private String id;

    @SerializedName("Name")
    private String name;

    @SerializedName("ImageUrl")
    private String url;

    @SerializedName("Count")
    private String count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCount() {
        return count;
    }
}
