package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer to cancelling a reservation: whether it was cancelled, the order number to show, or the
 * server's message when it was not.
 */
public class ReservationCancelResponse extends BaseResponse {

	@SerializedName("Success")
	private boolean success;

	@SerializedName("OrderNumber")
	private String orderNumber;

	@SerializedName("Message")
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getMessage() {
		return message;
	}
}
