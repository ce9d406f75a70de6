package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the "Calendar" node: the release modules and the months and seasons they are
 * grouped by (a module points at its month and season by id).
 */
public class CalendarModel {

    @SerializedName("Modules")
    private Modules[] modules;

    @SerializedName("Months")
    private Month[] months;

    @SerializedName("Seasons")
    private Season[] seasons;

    public Modules[] getModules() {
        return modules;
    }

    public Month[] getMonths() {
        return months;
    }

    public Season[] getSeasons() {
        return seasons;
    }
}
