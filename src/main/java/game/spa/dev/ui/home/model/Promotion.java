package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a promotion: its description, the code to show in store, the expiry date and the
 * legal text shown on the detail screen.
 */
public class Promotion {

    @SerializedName("Description")
    private String description;

    @SerializedName("PromoCode")
    private String promoCode;

    @SerializedName("ExpDate")
    private String expDate;

    @SerializedName("LegalText")
    private String legalText;

    public String getDescription() {
        return description;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getLegalText() {
        return legalText;
    }
}
