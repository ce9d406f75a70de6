package game.spa.dev.ui.wallet_paypal.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer of ResponseWalletValidation: whether the payment was validated and added to the wallet.
 */
public class WalletConfirmResponse extends BaseResponse {

    @SerializedName("Success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
