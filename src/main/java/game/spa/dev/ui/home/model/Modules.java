package game.spa.dev.ui.home.model;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one release module of the calendar. It points at its month and season by id and
 * travels between screens as JSON.
 */
public class Modules {

    @SerializedName("ModuleID")
    private String id;

    @SerializedName("Name")
    private String name;

    /**
     * Release date text: a first line (the day) and the rest after a "\n".
     */
    @SerializedName("DateText")
    private String dateText;

    @SerializedName("Cover")
    private String cover;

    @SerializedName("MonthID")
    private String monthId;

    @SerializedName("SeasonID")
    private String seasonId;

    /**
     * Date text with its first line enlarged, built by the interactor. Transient: a span cannot go
     * through Gson, so it is lost when the module is passed on as JSON.
     */
    private transient SpannableString spanText;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDateText() {
        return dateText;
    }

    public String getCover() {
        return cover;
    }

    public String getMonthId() {
        return monthId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public SpannableString getSpanText() {
        return spanText;
    }

    public void setSpanText(SpannableString spanText) {
        this.spanText = spanText;
    }
}
