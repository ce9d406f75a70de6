/*
 * Holds one shop's details as a marker item for the Google Maps clustering library. The map
 * position is a fixed LatLng given at construction, and getPosition reports it to the clusterer.
 * The text fields, including the latitude and longitude strings, are plain values with getters and
 * setters. None of them affect where the marker is drawn.
 */
package game.spa.dev.v2.tiendas.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class Shop implements ClusterItem {
    /**
     * Public and final, and also returned unchanged by getProfilePhoto.
     */
    public final int profilePhoto;
    /**
     * Final and set only by the constructor, so a shop's marker position cannot change after it is
     * built.
     */
    private final LatLng mPosition;

    /**
     * These empty defaults are always overwritten by the constructor, so each field holds exactly
     * what the caller passed, null included.
     */
    private String Name = "";
    private String PostalCode = "";
    /**
     * Kept apart from mPosition: setting this or GPS_Longitude changes only the stored text, never
     * the LatLng the clusterer reads.
     */
    private String GPS_Latitude = "";
    private String Telephone = "";
    private String Address = "";
    private String StoreCode = "";
    private String NintendoZone = "";
    private String GPS_Longitude = "";
    private String City = "";

    public Shop(int profilePhoto, LatLng location, String name, String postalCode, String GPS_Latitude, String telephone, String address,
                String StoreCode, String nintendoZone, String GPS_Longitude, String city) {
        this.profilePhoto = profilePhoto;
        this.mPosition = location;
        this.Name = name;
        this.PostalCode = postalCode;
        this.GPS_Latitude = GPS_Latitude;
        this.Telephone = telephone;
        this.Address = address;
        this.StoreCode = StoreCode;
        this.NintendoZone = nintendoZone;
        this.GPS_Longitude = GPS_Longitude;
        this.City = city;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getGPS_Latitude() {
        return GPS_Latitude;
    }

    public void setGPS_Latitude(String GPS_Latitude) {
        this.GPS_Latitude = GPS_Latitude;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String getNintendoZone() {
        return NintendoZone;
    }

    public void setNintendoZone(String nintendoZone) {
        NintendoZone = nintendoZone;
    }

    public String getGPS_Longitude() {
        return GPS_Longitude;
    }

    public void setGPS_Longitude(String GPS_Longitude) {
        this.GPS_Longitude = GPS_Longitude;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public int getProfilePhoto() {
        return profilePhoto;
    }

    public LatLng getmPosition() {
        return mPosition;
    }

    /**
     * The clustering library calls this to place and group the marker; it returns the same object
     * as getmPosition.
     */
    @Override
    public LatLng getPosition() {
        return mPosition;
    }
}
