package game.spa.dev.ui.productdetail.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;
import game.spa.dev.ui.home.model.Price;

import java.util.List;

/**
 * Shows a two-option price chooser and reports the chosen index to the listener.
 */
public class PriceSelectionDialogManager extends MaterialDialog {

    private Context context;
    private MaterialDialog materialDialog;
    private PriceSelectionDialogListener listener;

    public PriceSelectionDialogManager(Context context, final PriceSelectionDialogListener aListener) {
        super(new Builder(context));
        this.context = context;
        this.listener = aListener;
    }

    /**
     * Shows the price selection dialog
     */
    public void showDialog(List<Price> priceList) {
        // The dialog is built and shown before its custom view is read, because getCustomView
        // comes from the shown dialog.
        materialDialog = getBuilder()
                .customView(R.layout.dialog_price_selection, false)
                .show();
        View customView = materialDialog.getCustomView();

        // Both options reuse one row layout, so each is found by its container id before its inner
        // label and button.
        View firstPriceView = customView.findViewById(R.id.firstPrice);
        ((TextView) firstPriceView.findViewById(R.id.namePriceTextView)).setText("Seleccionar");
        ((LinearLayout) firstPriceView.findViewById(R.id.buttonLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses the dialog. Closing it is up to whoever handles the
                // selection.
                listener.onPriceSelected(0);
            }
        });

        View secondPriceView = customView.findViewById(R.id.secondPrice);
        ((TextView) secondPriceView.findViewById(R.id.namePriceTextView)).setText("Seleccionar");
        ((LinearLayout) secondPriceView.findViewById(R.id.buttonLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPriceSelected(1);
            }
        });

    }
}
