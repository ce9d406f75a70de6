package game.spa.dev.ui.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * One town of a GetLocations answer ("Locations" array).
 */
public class TownModel {

    @SerializedName("Location")
    private String location;

    public String getLocation() {
        return location;
    }
}
