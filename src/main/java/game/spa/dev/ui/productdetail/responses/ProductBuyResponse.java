package game.spa.dev.ui.productdetail.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.ProductDetailInfo;

/**
 * Answer of BuyProduct: result code ("000" is a good buy) and message, buy status ("F" finished),
 * the product bought, its code (key) and the order number.
 */
public class ProductBuyResponse extends BaseResponse {

    @SerializedName("ResultCode")
    private String resultCode;

    @SerializedName("ResultMessage")
    private String resultMessage;

    @SerializedName("Status")
    private String status;

    @SerializedName("ProductInfo")
    private ProductDetailInfo productInfo;

    @SerializedName("ProductCode")
    private String productCode;

    @SerializedName("OrderNumber")
    private String orderNumber;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getStatus() {
        return status;
    }

    public ProductDetailInfo getProductInfo() {
        return productInfo;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
