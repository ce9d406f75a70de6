/*
 * Shows a one-button dialog confirming a cancelled reservation with its order number, and closes
 * it on request.
 */
package game.spa.dev.ui.home.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;

/**
 * Shows a dialog confirming a successful reservation cancellation.
 */
public class CancelationSuccessDialogManager extends MaterialDialog {

    /**
     * Material dialog references
     **/
    private MaterialDialog materialDialog;

    public CancelationSuccessDialogManager(Context context) {
        super(new Builder(context));
    }

    /**
     * Set the view on the dialog
     */
    public void showDialog(String orderNumer) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.cancel_success_dialog, null);
        ((TextView) dialogView.findViewById(R.id.orderNumber)).setText(getContext().getString(R.string.order_number) + " " + orderNumer);
        // Without autoDismiss(false), the OK button closes the dialog by itself.
        materialDialog = getBuilder()
                .title(R.string.reservation_cancel_success_title)
                .customView(dialogView, false)
                .negativeText(android.R.string.ok)
                .show();
    }

    public void hideDialog() {
        // Does nothing when showDialog has not run. The reference is kept, so a second call
        // dismisses the same dialog again.
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
    }

}
