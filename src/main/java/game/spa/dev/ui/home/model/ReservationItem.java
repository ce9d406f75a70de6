package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one reservation (or click and collect order) of the user: the product, the store
 * that holds it and the identifiers the cancel and extend requests send back.
 */
public class ReservationItem {

    @SerializedName("SKU")
    private String sku;

    @SerializedName("Description")
    private String description;

    @SerializedName("ImageUrl")
    private String imageUrl;

    /**
     * Sent back as PreorderID when a reservation is cancelled.
     */
    @SerializedName("LocatorNumber")
    private String locatorNumber;

    /**
     * "RecordId" in the list (the cancel and confirm requests send it back as "RecordID").
     */
    @SerializedName("RecordId")
    private String recordId;

    @SerializedName("StoreCode")
    private String storeCode;

    @SerializedName("StoreName")
    private String storeName;

    @SerializedName("ExpirationDate")
    private String expirationDate;

    @SerializedName("ClickAndCollect")
    private boolean clickAndCollect;

    @SerializedName("AllowCancel")
    private boolean allowCancel;

    @SerializedName("AllowConfirm")
    private boolean allowConfirm;

    public String getSku() {
        return sku;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocatorNumber() {
        return locatorNumber;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public boolean isClickAndCollect() {
        return clickAndCollect;
    }

    public boolean isAllowCancel() {
        return allowCancel;
    }

    public boolean isAllowConfirm() {
        return allowConfirm;
    }
}
