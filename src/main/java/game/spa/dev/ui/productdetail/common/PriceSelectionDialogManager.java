/*
 * Shows a two-choice price dialog and reports the pick by index. showDialog puts the first and
 * second entries of the price list into two fixed rows of a custom layout. Tapping a row dismisses
 * the dialog and then calls the listener with 0 or 1. The listener is kept from construction, and
 * the shown dialog is stored in a field so the click handlers can reach it.
 */
package game.spa.dev.ui.productdetail.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;
import game.spa.dev.ui.home.model.Price;

import java.util.List;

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
        // The rows are read from the custom view of the dialog built and shown here, so they are
        // filled only after show().
        materialDialog = getBuilder()
                .customView(R.layout.dialog_price_selection, false)
                .show();
        View customView = materialDialog.getCustomView();

        // priceList needs at least two entries, or get(1) throws IndexOutOfBoundsException;
        // entries past the second are not shown.
        View firstPriceView = customView.findViewById(R.id.firstPrice);
        ((TextView) firstPriceView.findViewById(R.id.namePriceTextView)).setText(priceList.get(0).getName());
        ((TextView) firstPriceView.findViewById(R.id.typeTextView)).setText(priceList.get(0).getType());
        ((TextView) firstPriceView.findViewById(R.id.priceTextView)).setText(context.getString(R.string.price_tax_incl, priceList.get(0).getPrice()));
        ((LinearLayout) firstPriceView.findViewById(R.id.buttonLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before the listener acts on the choice.
                materialDialog.dismiss();
                listener.onPriceSelected(0);
            }
        });

        View secondPriceView = customView.findViewById(R.id.secondPrice);
        ((TextView) secondPriceView.findViewById(R.id.namePriceTextView)).setText(priceList.get(1).getName());
        ((TextView) secondPriceView.findViewById(R.id.typeTextView)).setText(priceList.get(1).getType());
        ((TextView) secondPriceView.findViewById(R.id.priceTextView)).setText(context.getString(R.string.price_tax_incl, priceList.get(1).getPrice()));
        ((LinearLayout) secondPriceView.findViewById(R.id.buttonLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                listener.onPriceSelected(1);
            }
        });

    }
}
