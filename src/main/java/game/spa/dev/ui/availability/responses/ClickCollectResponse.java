package game.spa.dev.ui.availability.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer of ClickAndCollect: result code ("000" is a good reservation) and message, the locator of
 * the reserved unit and the price to pay at the store.
 */
public class ClickCollectResponse extends BaseResponse {

    @SerializedName("ResultCode")
    private String resultCode;

    @SerializedName("ResultMessage")
    private String resultMessage;

    @SerializedName("LocatorInfo")
    private LocatorInfo locatorInfo;

    @SerializedName("ProductPrice")
    private String productPrice;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public LocatorInfo getLocatorInfo() {
        return locatorInfo;
    }

    public String getProductPrice() {
        return productPrice;
    }

    /**
     * The locator block of the answer.
     */
    public static class LocatorInfo {

        @SerializedName("LocatorNumber")
        private String locatorNumber;

        public String getLocatorNumber() {
            return locatorNumber;
        }
    }
}
