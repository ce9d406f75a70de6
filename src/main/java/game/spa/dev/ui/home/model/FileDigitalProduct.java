package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one bought digital product: the product, the purchase date, its status ("F" once
 * finished, when the key can be shown), the key itself and the order number.
 */
public class FileDigitalProduct {

    @SerializedName("Product")
    private Product product;

    @SerializedName("InsertDate")
    private String insertDate;

    @SerializedName("Status")
    private String status;

    @SerializedName("Key")
    private String key;

    @SerializedName("OrderNumber")
    private String orderNumber;

    public Product getProduct() {
        return product;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public String getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
