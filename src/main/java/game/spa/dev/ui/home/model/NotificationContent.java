package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a message notification (type 1), parsed from the item's DataMessage JSON text.
 */
public class NotificationContent {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
