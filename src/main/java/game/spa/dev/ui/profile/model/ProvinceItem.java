package game.spa.dev.ui.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * One province of res/raw/provinces_towns with its towns, as ProvincesModel parses it.
 */
public class ProvinceItem {

    @SerializedName("idProvince")
    private String idProvince;
    @SerializedName("nameProvince")
    private String nameProvince;
    @SerializedName("towns")
    private Town[] towns;

    /**
     * One town of a province with its main postal code.
     */
    public static class Town {
        @SerializedName("idTown")
        private String idTown;
        @SerializedName("nameTown")
        private String nameTown;
        @SerializedName("cp")
        private String cp;
    }
}
