package game.spa.dev.ui.buydigital.model;

import com.google.gson.annotations.SerializedName;

/**
 * One product of a digital platform's catalogue: name, price, image and SKU (for the wallet
 * platform the SKU holds the link to open).
 */
public class DigitalProductItem {

    @SerializedName("Name")
    private String name;

    @SerializedName("Price")
    private String price;

    @SerializedName("ImageUrl")
    private String imageUrl;

    @SerializedName("SKU")
    private String sku;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSku() {
        return sku;
    }
}
