/*
 * Gson target for the decrypted product reply: the JSON Items array becomes ProductItem objects,
 * left null when the key is absent, next to the inherited status node.
 */
package game.spa.dev.ui.device.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.device.models.ProductItem;

public class ProductDeviceResponse extends BaseResponse {
    @SerializedName("Items")
    private ProductItem[] productsItems;

    public void setProducts(ProductItem[] productsItems) {
        this.productsItems = productsItems;
    }

    public ProductItem[] getProductsItems() {
        return productsItems;
    }
}
