package game.spa.dev.ui.rent.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Reply of GetProductRentInfo for one product in one store. "Available" comes as the text "true"
 * or "false"; "ReturnDate" is the date a rented copy comes back, empty when unknown.
 */
public class RentInfoResponse extends BaseResponse {

    @SerializedName("SKU")
    private String sku;
    @SerializedName("Family")
    private String family;
    @SerializedName("Description")
    private String description;
    @SerializedName("Available")
    private String available;
    @SerializedName("ReturnDate")
    private String returnDate;

    public String getSku() {
        return sku;
    }

    public String getFamily() {
        return family;
    }

    public String getDescription() {
        return description;
    }

    public boolean isAvailable() {
        return "true".equalsIgnoreCase(available);
    }

    public String getReturnDate() {
        return returnDate;
    }
}
