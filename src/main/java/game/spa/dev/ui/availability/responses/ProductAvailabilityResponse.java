/*
 * Holds a store availability response: the common status data from the base response plus the JSON
 * Items array, which Gson maps into availabilities.
 */
package game.spa.dev.ui.availability.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.availability.model.Availability;

public class ProductAvailabilityResponse extends BaseResponse {
    @SerializedName("Items")
    Availability[] availabilities;

    public Availability[] getAvailabilities() {
        return availabilities;
    }

    public void setAvailabilities(Availability[] availabilities) {
        this.availabilities = availabilities;
    }
}
