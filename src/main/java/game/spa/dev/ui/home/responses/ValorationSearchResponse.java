package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.PreProduct;

/**
 * Has the same shape as SearchResponse: "Results" maps to a single PreProduct. It is a distinct
 * type, so code can tell valoration search replies apart by class.
 */
public class ValorationSearchResponse extends BaseResponse{
    @SerializedName("Results")
    private PreProduct products;

    public PreProduct getProducts() {
        return products;
    }

    public void setProducts(PreProduct products) {
        this.products = products;
    }
}
