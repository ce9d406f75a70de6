/*
 * Shows a dialog with a QR code and a formatted amount for a tokenization. showDialog asks
 * CommonFunctions.createQRCode for a bitmap from the encoded string and only inflates, fills and
 * shows the dialog inside the callback, so the view fields stay null until the bitmap arrives.
 * Closing from the button or from a caller goes through the overridden dismiss, which closes the
 * dialog and clears every reference.
 */
package game.spa.dev.ui.home.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;
import game.spa.dev.util.CommonFunctions;
import game.spa.dev.util.mobilesystemstatus.GenerateQRAT;

public class SetTokenizationDialogManager extends MaterialDialog {

    private MaterialDialog materialDialog;
    private TextView priceTextView;
    private ImageView qrImageView;

    public SetTokenizationDialogManager(Context context) {
        super(new Builder(context));
    }

    public void showDialog(final String qr64Encode, final String amount) {

        CommonFunctions.createQRCode(qr64Encode, 640, new GenerateQRAT.GenerateQRATCallback() {
            @Override
            public void bitmapGenerated(Bitmap qrBitmap) {
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_tokenization_qr, null);

                priceTextView = (TextView) dialogView.findViewById(R.id.price_text_view);
                // Commas become dots so Float.parseFloat accepts either separator, e.g. "3,5"
                // gives 3.5. A non-numeric amount is shown as received.
                try {
                    priceTextView.setText(getContext().getString(R.string.get_tokenization_price, Float.parseFloat(amount.replace(",", "."))));
                } catch (NumberFormatException e) {
                    priceTextView.setText(amount);
                }

                qrImageView = (ImageView) dialogView.findViewById(R.id.qrImageView);
                qrImageView.setImageBitmap(qrBitmap);

                // The builder is the one given to the constructor; its show() creates and displays
                // a separate dialog, and that instance is the one kept and later closed.
                materialDialog = getBuilder()
                        .autoDismiss(false)
                        .customView(dialogView, false)
                        .negativeText(R.string.tokenization_close)
                        .cancelable(true)
                        .onNegative(new SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Resolves to the outer class's dismiss, not the clicked dialog's,
                                // so the references are cleared as well as the dialog closed.
                                dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void dismiss() {
        // The guard allows dismiss before the QR callback has shown anything, or twice in a row.
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        materialDialog = null;
        qrImageView = null;
        priceTextView = null;
    }
}
