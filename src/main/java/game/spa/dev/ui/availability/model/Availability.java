/*
 * Holds one store's availability entry for a product, filled by Gson from the availability answer.
 * Each SerializedName maps a JSON key to a field, so "UnitPrice" fills unitPrice. The class
 * extends Shop and implements ClusterItem. unitPrice has no setter, so only deserialization fills
 * it.
 */
package game.spa.dev.ui.availability.model;

import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import game.spa.dev.ui.home.model.Shop;

public class Availability extends Shop implements ClusterItem {
    /**
     * These codes are strings, not numbers, so any comparison with them must use string equality.
     */
    public static final String AVAILABLE = "1";
    public static final String NOT_AVAIABLE = "0";
    public static final String NO_STOCK = "2";

    @SerializedName("Sku")
    private String sku;
    @SerializedName("State")
    private String state;
    @SerializedName("AvailabilityCode")
    private String availabilityCode;
    @SerializedName("UnitPrice")
    private String unitPrice;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAvailabilityCode() {
        return availabilityCode;
    }

    public void setAvailabilityCode(String availabilityCode) {
        this.availabilityCode = availabilityCode;
    }

    public String getUnitPrice() {
        return unitPrice;
    }
}
