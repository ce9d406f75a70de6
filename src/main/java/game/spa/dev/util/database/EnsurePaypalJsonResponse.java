package game.spa.dev.util.database;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer of EnsurePaypalJson: whether the server has kept the payment provider's answer.
 */
public class EnsurePaypalJsonResponse extends BaseResponse {

	@SerializedName("Success")
	private boolean success;

	public boolean isSuccess() {
		return success;
	}
}
