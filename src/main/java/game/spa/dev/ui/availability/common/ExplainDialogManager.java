package game.spa.dev.ui.availability.common;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;

/**
 * Dialogo que muestra la leyenda de Availability code
 */
public class ExplainDialogManager extends MaterialDialog {

    private MaterialDialog materialDialog;

    public ExplainDialogManager(Context context) {
        super(new MaterialDialog.Builder(context));
    }

    /**
     * Muestra el dialogo
     */
    public void showDialog() {
        // Each call builds and shows a new dialog. Only the latest one is kept for hideDialog.
        materialDialog = getBuilder().customView(R.layout.cnc_explain, false).show();
    }

    /**
     * Cierra el dialog
     */
    public void hideDialog() {
        // Does nothing if showDialog was never called.
        if (materialDialog!=null){
            materialDialog.dismiss();
        }
    }
}
