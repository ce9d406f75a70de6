/*
 * A Gson model whose "Items" JSON array becomes a NotificationItem array. The field stays null
 * rather than empty when the key is missing.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.NotificationItem;

public class NotificationResponse extends BaseResponse {
	@SerializedName ("Items")
	private NotificationItem[] notifications;

	public void setNotifications(NotificationItem[] notifications) {
		this.notifications = notifications;
	}

	public NotificationItem[] getNotifications() {
		return notifications;
	}
}
