package game.spa.dev.ui.register.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer of ValidateCustomerEmail. Profile (0-3) decides the next register step; the interactor
 * sets it, with the email and card that were sent, when the status code is 0.
 */
public class ValidateEmailResponse extends BaseResponse {

    @SerializedName("Profile")
    private String profile;

    private transient String email;

    private transient String cardNumber;

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
