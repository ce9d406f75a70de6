/*
 * Callback that receives the notification item whose delete control was pressed.
 */
package game.spa.dev.ui.home.commons;

import game.spa.dev.ui.home.model.NotificationItem;

public interface DeleteListener {
    void onDeletePressed(NotificationItem item);
}
