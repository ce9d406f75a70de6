/*
 * Read-only holder that Gson fills from the Name, Address and City keys; it has no setters, so any
 * key missing from the JSON leaves its field null.
 */
package game.spa.dev.ui.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped favourite store of the profile ("FavoriteStore").
 */
public class FavStore {

    @SerializedName("Name")
    private String name;
    @SerializedName("Address")
    private String address;
    @SerializedName("City")
    private String city;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
