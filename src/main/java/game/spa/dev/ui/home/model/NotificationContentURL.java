package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a link notification (type 2): the message plus the URL opened when it is tapped.
 */
public class NotificationContentURL extends NotificationContent {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
