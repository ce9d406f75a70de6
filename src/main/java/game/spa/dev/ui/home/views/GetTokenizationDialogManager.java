/*
 * Shows a dialog listing the tokens from a tokenization response with its formatted amount, and
 * keeps the amount for later reads. showDialog formats the price, then puts a
 * GetTokenizationAdapter (built from the purchase id, the tokens and the caller's item listener)
 * into a vertical list. It then shows the dialog built from the constructor's builder. The
 * caller's cancel callback handles the negative button, and dismiss closes the dialog and drops
 * the view references, while price and the adapter stay set.
 */
package game.spa.dev.ui.home.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;
import game.spa.dev.ui.home.adapter.GetTokenizationAdapter;
import game.spa.dev.ui.home.responses.GetTokenizationResponse;

public class GetTokenizationDialogManager extends MaterialDialog {

    private MaterialDialog materialDialog;
    private GetTokenizationAdapter adapter;
    private String price;
    private RecyclerView tokenizationRecyclerView;
    private TextView priceTextView;


    public GetTokenizationDialogManager(Context context) {
        super(new Builder(context));
    }

    public void showDialog(GetTokenizationResponse response, GetTokenizationAdapter.OnItemClickListener listener, SingleButtonCallback cancelCallback) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.get_tokenization, null);

        // Kept in its raw form for getPrice, which still returns it after dismiss because dismiss
        // does not clear it.
        price = response.getAmount();
        priceTextView = (TextView) dialogView.findViewById(R.id.price_text_view);
        // Commas become dots so Float.parseFloat accepts either separator, e.g. "12,50" gives
        // 12.5. A non-numeric amount is shown as received.
        try {
            priceTextView.setText(getContext().getString(R.string.get_tokenization_price, Float.parseFloat(price.replace(",", "."))));
        } catch (NumberFormatException e) {
            priceTextView.setText(price);
        }

        tokenizationRecyclerView = (RecyclerView) dialogView.findViewById(R.id.tokenization_recycler_view);
        adapter = new GetTokenizationAdapter(getContext(), response.getPurchaseUID(), response.getTokens(), listener);
        tokenizationRecyclerView.setAdapter(adapter);
        tokenizationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // With autoDismiss off, the negative button closes nothing by itself, so cancelCallback
        // must close the dialog; cancelable(true) still lets the back key close it.
        materialDialog = getBuilder()
                .autoDismiss(false)
                .customView(dialogView, false)
                .negativeText(R.string.tokenizations_cancel)
                .onNegative(cancelCallback)
                .cancelable(true)
                .show();
    }

    public String getPrice() {
        return price;
    }

    @Override
    public void dismiss() {
        // The guard lets dismiss run before showDialog or twice in a row.
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        materialDialog = null;
        priceTextView = null;
        tokenizationRecyclerView = null;
    }
}
