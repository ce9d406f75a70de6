/*
 * Shows, updates and hides one status dialog built with MaterialDialog that the user cannot
 * cancel.
 */
package game.spa.dev.util.mobilesystemstatus;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class MobileSystemStatusDialog {

    private Context context;
    private MaterialDialog dialog;

    public MobileSystemStatusDialog(Context context){
        this.context = context;
    }

    public void showDialog(String text) {
        dialog = new MaterialDialog.Builder(context)
                .content(text)
                .cancelable(false)
                .show();
    }

    /**
     * Requires showDialog to have run first, since dialog is null until then.
     */
    public void changeDialogText(String text){
        dialog.setContent(text);
    }

    /**
     * Does nothing if showDialog was never called.
     */
    public void hideDialog(){
        if(dialog != null) {
            dialog.dismiss();
        }
    }
}
