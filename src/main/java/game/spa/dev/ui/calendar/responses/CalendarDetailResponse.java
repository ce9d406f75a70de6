/*
 * Response body that adds to the fields of BaseResponse the array Gson fills from the JSON key
 * "Calendar".
 */
package game.spa.dev.ui.calendar.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.calendar.model.CalendarObject;

public class CalendarDetailResponse extends BaseResponse {

    /**
     * Left null by Gson when the key is absent from the JSON.
     */
    @SerializedName("Calendar")
    private CalendarObject[] calendarObject;

    public CalendarObject[] getCalendarObject() {
        return calendarObject;
    }

    public void setCalendarObject(CalendarObject[] calendarObject) {
        this.calendarObject = calendarObject;
    }
}
