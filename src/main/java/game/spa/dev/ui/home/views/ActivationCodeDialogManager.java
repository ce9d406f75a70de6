/*
 * Shows a dialog with one text field for an activation code and lets the caller read the code
 * back. showDialog builds the dialog from the builder given to the constructor and keeps the shown
 * instance. Its Send button only notifies the listener, so the listener's owner reads getInputCode
 * and then calls dismiss, which closes the dialog and drops both references.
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

public class ActivationCodeDialogManager extends MaterialDialog {

    private MaterialDialog materialDialog;
    private EditText codeEditText;

    public ActivationCodeDialogManager(Context context) {
        super(new Builder(context));
    }

    public void showDialog(final OptionsDialogListener listener) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.code_activation, null);
        codeEditText = (EditText) dialogView.findViewById(R.id.codeInput);

        // autoDismiss(false) keeps the dialog open after either button. Send therefore leaves
        // closing to the caller, while Cancel closes the shown dialog here and leaves codeEditText
        // set.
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
     * Returns the typed code exactly as entered, with no trimming or checks.
     */
    public String getInputCode() {
        return codeEditText.getText().toString();
    }

    @Override
    public void dismiss() {
        materialDialog.dismiss();
        materialDialog = null;
        codeEditText = null;
    }
}
