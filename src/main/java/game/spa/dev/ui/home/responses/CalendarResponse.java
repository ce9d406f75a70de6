/*
 * A Gson model that maps the single "Calendar" JSON object onto one CalendarModel. The field stays
 * null when that key is absent.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.CalendarModel;

public class CalendarResponse extends BaseResponse {

	@SerializedName ("Calendar")
	private CalendarModel calendarModel;

	public CalendarModel getCalendarModel() {
		return calendarModel;
	}

	public void setCalendarModel(CalendarModel calendarModel) {
		this.calendarModel = calendarModel;
	}
}
