package game.spa.dev.ui.buydigital.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.buydigital.model.DigitalProductItem;

/**
 * One page of a digital platform's catalogue search.
 */
public class PlatformResponse extends BaseResponse {

    /**
     * Left empty, not null, when the answer has no "Products", so a page without results adds
     * nothing.
     */
    @SerializedName("Products")
    private DigitalProductItem[] products = new DigitalProductItem[0];

    public DigitalProductItem[] getProducts() {
        return products;
    }
}
