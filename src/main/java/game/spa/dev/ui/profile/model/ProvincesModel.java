/*
 * Wraps the JSON array under the key provinces as a ProvinceItem array for Gson; it stays null
 * when that key is absent.
 */
package game.spa.dev.ui.profile.model;

import com.google.gson.annotations.SerializedName;

public class ProvincesModel {
    @SerializedName("provinces")
    private ProvinceItem[] provinces;

    public ProvinceItem[] getProvinces() {
        return provinces;
    }

    public void setProvinces(ProvinceItem[] provinces) {
        this.provinces = provinces;
    }
}
