/*
 * Gson model for a decrypted product-sheet payload, extending BaseResponse with a preferred store
 * code and the product details.
 */
package game.spa.dev.ui.productdetail.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.ProductDetailInfo;

public class ProductDetailResponse extends BaseResponse {

    /**
     * The annotation maps the JSON key exactly as spelled, "PreferedStoreCode".
     */
    @SerializedName("PreferedStoreCode")
    private String preferredStoreCode;

    /**
     * After Gson fills this field, PostProductDetailInteractor replaces its characteristics with a
     * rebuilt string list.
     */
    @SerializedName("Product")
    private ProductDetailInfo product;

    public ProductDetailInfo getProduct() {
        return product;
    }

    public void setProduct(ProductDetailInfo product) {
        this.product = product;
    }

    public String getPreferredStoreCode() {
        return preferredStoreCode;
    }

    public void setPreferredStoreCode(String preferredStoreCode) {
        this.preferredStoreCode = preferredStoreCode;
    }
}
