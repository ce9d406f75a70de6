package game.spa.dev.ui.wallet_paypal.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer of GetMobileOrderNumber: the invoice number the payment is made under.
 */
public class WalletInvoiceNumberResponse extends BaseResponse {

    @SerializedName("invoiceNumber")
    private String invoiceNumber;

    public String getInvoiceNumber() {
        return invoiceNumber;
    }
}
