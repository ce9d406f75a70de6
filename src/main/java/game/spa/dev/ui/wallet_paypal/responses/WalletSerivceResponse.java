/*
 * Gson model for the decrypted wallet status reply, mapping the server's capitalized keys onto
 * Java fields.
 */
package game.spa.dev.ui.wallet_paypal.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

public class WalletSerivceResponse extends BaseResponse {

    /**
     * Kept as text, unlike CreditcardActive, so it holds whatever string the server sends.
     */
    @SerializedName("Active")
    private String active;

    /**
     * A primitive field: when the key is missing it stays false, and the "-3" fallback responses
     * also read false.
     */
    @SerializedName("CreditcardActive")
    private boolean creditcardActive;

    @SerializedName("Message")
    private String message;

    /**
     * The minimum amount is kept as a String; this class does no numeric parsing.
     */
    @SerializedName("PaypalMinAmount")
    private String payPalMinAmount;

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public boolean isCreditcardActive() {
        return creditcardActive;
    }

    public void setCreditcardActive(boolean creditcardActive) {
        this.creditcardActive = creditcardActive;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPayPalMinAmount() {
        return payPalMinAmount;
    }

    public void setPayPalMinAmount(String payPalMinAmount) {
        this.payPalMinAmount = payPalMinAmount;
    }
}
