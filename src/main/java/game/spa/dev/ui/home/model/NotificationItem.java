package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one notification. DataMessage is JSON text that the interactor parses into the
 * content (a message for type "1", a link for type "2").
 */
public class NotificationItem {

    @SerializedName("ID")
    private String id;

    @SerializedName("DataMessage")
    private String dataMessage;

    @SerializedName("ImageLink")
    private String imageLink;

    @SerializedName("EntryDate")
    private String entryDate;

    @SerializedName("NotificationType")
    private String notificationType;

    /**
     * Filled by the interactor from dataMessage, never read from the server JSON.
     */
    private transient NotificationContent notificationContent;

    public String getId() {
        return id;
    }

    public String getDataMessage() {
        return dataMessage;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public NotificationContent getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(NotificationContent notificationContent) {
        this.notificationContent = notificationContent;
    }
}
