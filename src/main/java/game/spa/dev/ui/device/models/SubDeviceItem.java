package game.spa.dev.ui.device.models;

import com.google.gson.annotations.SerializedName;

/**
 * One sub-list of a family (GetDynamicListFamily "Items"): its id asks for the products of the
 * sub-list and its description is the tab title.
 */
public class SubDeviceItem {

    @SerializedName("Id")
    private String id;
    @SerializedName("Description")
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
