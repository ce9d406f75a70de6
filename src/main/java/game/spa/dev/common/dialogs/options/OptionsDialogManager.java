/*
 * Builds Material dialogs on a given context and routes their button presses to one listener. Both
 * showDialog forms register this object as the button callback, so onPositive and onNegative pass
 * each press to the listener given at construction. showErrorDialog builds a single-button dialog
 * without that callback, so its button only closes the dialog and can report only through the
 * optional dismiss listener. Each show replaces the stored dialog reference, so hideDialog closes
 * only the dialog shown most recently.
 */
package game.spa.dev.common.dialogs.options;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;

public class OptionsDialogManager extends MaterialDialog.ButtonCallback
        implements OptionsDialogBuilder {

    private OptionsDialogListener listener;
    private Context context;
    private MaterialDialog materialDialog;

    /**
     * Caller-assigned value that is stored and returned as-is and never read inside this class.
     */
    private int id;

    public OptionsDialogManager(Context context, OptionsDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showDialog(int title, int content, int positiveText, int negativeText) {
        materialDialog = new MaterialDialog.Builder(context).title(title).content(content)
                .positiveText(positiveText).negativeText(negativeText).callback(this).show();
    }

    public void showDialog(int title, String content, int positiveText, int negativeText) {
        materialDialog = new MaterialDialog.Builder(context).title(title).content(content)
                .positiveText(positiveText).negativeText(negativeText).callback(this).show();
    }

    public void showErrorDialog(int title, int content) {
        // With a null dismiss listener, nothing is notified when the dialog closes.
        showErrorDialog(title, content, null);
    }

    public void showErrorDialog(int title, int content, DialogInterface.OnDismissListener listener) {
        materialDialog = new MaterialDialog.Builder(context).title(title).content(content)
                .negativeText(R.string.ok)
                .dismissListener(listener)
                .show();
    }

    @Override
    public void hideDialog() {
        // The reference is kept after dismissing, so a second call dismisses the same dialog
        // again.
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        listener.onNegative();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        listener.onPositive();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
