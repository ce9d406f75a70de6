/*
 * A Gson model mapping the "Items" JSON array onto ReservationItem objects. The array is written
 * through setReservations, read through getReservationItems, and null when the key is missing.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.ReservationItem;

public class ReservationResponse extends BaseResponse {

	@SerializedName ("Items")
	private ReservationItem[] reservationItems;

	public void setReservations(ReservationItem[] reservationItems) {
		this.reservationItems = reservationItems;
	}

	public ReservationItem[] getReservationItems() {
		return reservationItems;
	}
}
