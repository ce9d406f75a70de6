/*
 * Shows Snackbar messages anchored to the given activity's root content view. showScreenMessage
 * raises the text's line limit so long messages wrap onto up to five lines.
 * showScreenDismissMessage adds an undo action plus a callback, so the caller learns whether the
 * bar was dismissed or the action was tapped.
 */
package game.spa.dev.common.screennotification;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import game.spa.dev.R;

public class ScreenNotificationManager implements ScreenNotificationBuilder {

    private Activity activity;

    public ScreenNotificationManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showScreenMessage(final String message) {
        Snackbar snackbar = Snackbar
                .make(activity.findViewById(android.R.id.content),
                        message, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        // The lookup is guarded because the view may be missing. Without the raised limit, long
        // text would be cut at Snackbar's default line cap.
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        if (textView != null) {
            textView.setMaxLines(5);
        }
        snackbar.show();
    }

    public void showScreenDismissMessage(final String message,
                                         final Snackbar.Callback callback,
                                         final View.OnClickListener listener) {
        Snackbar snackbar = Snackbar
                .make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setCallback(callback)
                .setAction(R.string.undo, listener);
        snackbar.show();
    }
}
