package game.spa.dev.ui.availability.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer of BuyReservation: whether it went through (with a message when not), its status ("F"
 * finished), the product name, the locator and the order number.
 */
public class BuyReservationResponse extends BaseResponse {

    @SerializedName("Success")
    private boolean success;

    @SerializedName("Message")
    private String message;

    @SerializedName("Status")
    private String status;

    @SerializedName("ProductName")
    private String productName;

    @SerializedName("Locator")
    private String locator;

    @SerializedName("OrderNumber")
    private String orderNumber;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getProductName() {
        return productName;
    }

    public String getLocator() {
        return locator;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
