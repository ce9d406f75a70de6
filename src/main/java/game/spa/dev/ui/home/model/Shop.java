package game.spa.dev.ui.home.model;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

/**
 * Gson model for a store, drawn as a map cluster item. The list of stores is cached as JSON in
 * Preferences, so the position set by the interactor is kept in that JSON, while the marker icon
 * is transient and set again before each drawing.
 */
public class Shop implements ClusterItem {

    @SerializedName("StoreCode")
    private String storeCode;

    @SerializedName("Name")
    private String name;

    @SerializedName("Address")
    private String address;

    @SerializedName("Telephone")
    private String telephone;

    /**
     * Coordinates as decimal text, for example "40.4168".
     */
    @SerializedName("GPS_Latitude")
    private String latitude;

    @SerializedName("GPS_Longitude")
    private String longitude;

    private LatLng position;

    private transient BitmapDescriptor icon;

    public String getStoreCode() {
        return storeCode;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
