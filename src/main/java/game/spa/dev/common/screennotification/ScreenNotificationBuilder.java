/*
 * Contract for showing a short text message on the current screen.
 */
package game.spa.dev.common.screennotification;

public interface ScreenNotificationBuilder {
    void showScreenMessage(final String message);
}
