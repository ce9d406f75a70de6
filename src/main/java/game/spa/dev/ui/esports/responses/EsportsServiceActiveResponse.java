/*
 * Gson model telling whether the esports service is on; the IsActive key maps to a boolean that
 * stays false when absent.
 */
package game.spa.dev.ui.esports.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

public class EsportsServiceActiveResponse extends BaseResponse {

    @SerializedName("IsActive")
    boolean IsActive;

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
