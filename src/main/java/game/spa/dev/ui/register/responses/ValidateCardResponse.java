package game.spa.dev.ui.register.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer of ValidateCustomerCard: the hash of the member's e-mail (empty when the card has none).
 * The card number is the one sent, attached by the interactor.
 */
public class ValidateCardResponse extends BaseResponse {

    @SerializedName("EHash")
    private String eHash;

    private transient String cardNumber;

    public String geteHash() {
        return eHash;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
