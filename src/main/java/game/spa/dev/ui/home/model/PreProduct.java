package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "Results" node of a search: highlighted (hot) products and the regular products. Either
 * array is null when its key is missing.
 */
public class PreProduct {

    @SerializedName("HotProducts")
    private Product[] hotProducts;

    @SerializedName("Products")
    private Product[] products;

    public Product[] getHotProducts() {
        return hotProducts;
    }

    public Product[] getProducts() {
        return products;
    }
}
