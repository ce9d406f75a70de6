package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one stored card (tokenization) offered to pay a purchase: its UID, the masked
 * card number, the card brand image and whether it has expired ("true"/"false").
 */
public class AppTokenDetailInfo {

    @SerializedName("TokenizationUID")
    private String tokenizationUID;

    @SerializedName("CardNumber")
    private String cardNumber;

    @SerializedName("ImgUrl")
    private String imgUrl;

    @SerializedName("Expired")
    private String expired;

    public String getTokenizationUID() {
        return tokenizationUID;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getExpired() {
        return expired;
    }
}
