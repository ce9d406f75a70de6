/*
 * Keeps at most one indeterminate progress dialog open through one shared instance per process.
 * getInstance creates the instance once and afterwards only swaps in the newest context, so the
 * next dialog is built on the caller's screen. showDialog does nothing while a dialog is already
 * open. hideDialog dismisses the dialog and clears the reference so a new one can be shown.
 */
package game.spa.dev.common.dialogs.loading;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class LoadingDialogManager implements LoadingDialogBuilder {

    private static LoadingDialogManager singleton;
    private MaterialDialog materialDialog = null;
    private Context context;

    private LoadingDialogManager(Context context) {
        this.context = context;
    }

    public static LoadingDialogManager getInstance(Context context) {
        if (singleton == null) {
            singleton = new LoadingDialogManager(context);
        } else {
            singleton.context = context;
        }
        return singleton;
    }

    public void showDialog(int title, int content) {
        // The short form always makes the dialog cancelable.
        showDialog(title, content, true);
    }

    @Override
    public void showDialog(int title, int content, boolean isCancel) {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(context).title(title).content(content)
                    .cancelable(isCancel).progress(true, 0).show();
        }
    }

    @Override
    public void hideDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }
}
