/*
 * Gson model of one saved delivery address from the profile's "Delivery" array. It keeps both the
 * province name and its code, and every value as text.
 */
package game.spa.dev.ui.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped delivery address of the profile ("Delivery" array). Id and flags are kept as text;
 * IsFavourite is "true" for the default address.
 */
public class DeliveryModel {

    /**
     * Text here, while AddressInfo holds the id as an int, so passing it to an update needs a
     * number parse.
     */
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Address")
    private String address;
    @SerializedName("Locality")
    private String locality;
    @SerializedName("Province")
    private String province;
    @SerializedName("ProvinceCode")
    private String provinceCode;
    @SerializedName("PostalCode")
    private String postalCode;
    /**
     * The flag is the string "true" rather than a JSON boolean, so it is compared as text.
     */
    @SerializedName("IsFavourite")
    private String isFavourite;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLocality() {
        return locality;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getIsFavourite() {
        return isFavourite;
    }
}
