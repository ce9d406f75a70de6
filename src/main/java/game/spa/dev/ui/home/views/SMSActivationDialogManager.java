/*
 * Asks for a mobile phone number in a dialog and hands it back to the caller. showDialog shows a
 * dialog built from the constructor's builder, and its Send button only calls listener.onPositive.
 * The listener's owner then reads getInputMobilePhone and calls dismiss, which closes the dialog
 * and releases the field and dialog references.
 */
package game.spa.dev.ui.home.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;
import game.spa.dev.common.dialogs.options.OptionsDialogListener;

public class SMSActivationDialogManager extends MaterialDialog {

    private MaterialDialog materialDialog;
    private EditText phoneEditText;

    public SMSActivationDialogManager(Context context) {
        super(new Builder(context));
    }

    /**
     * Show a dialog with one EditText to enter the mobile phone number.
     * @param listener interface for view the button selected.
     */
    public void showDialog(final OptionsDialogListener listener) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.sms_activation, null);
        phoneEditText = (EditText) dialogView.findViewById(R.id.phoneInput);

        // autoDismiss(false) stops either button from closing the dialog on its own. Cancel closes
        // the shown dialog directly and leaves phoneEditText set, so the number can still be read.
        materialDialog = getBuilder()
                .title(R.string.sms_activation_title)
                .autoDismiss(false)
                .customView(dialogView, false)
                .positiveText(R.string.send)
                .onPositive(new SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        listener.onPositive();
                    }
                })
                .negativeText(android.R.string.cancel)
                .onNegative(new SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        materialDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns the text as typed, with no trimming or format check.
     */
    public String getInputMobilePhone() {
        return phoneEditText.getText().toString();
    }

    @Override
    public void dismiss() {
        materialDialog.dismiss();
        materialDialog = null;
        phoneEditText = null;
    }
}
