/*
 * A Gson model for an activation code reply. Beyond the inherited fields, it maps the JSON keys
 * ResultCode, Message and Amount onto strings, each left null when its key is missing.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

public class ActivationCodeResponse extends BaseResponse {

	@SerializedName ("ResultCode")
	private String ResultCode;

	@SerializedName ("Message")
	private String Message;

	/**
	 * Amount is kept as text, so any arithmetic on it needs explicit parsing.
	 */
	@SerializedName ("Amount")
	private String Amount;

	public String getResultCode() {
		return ResultCode;
	}

	public void setResultCode(String resultCode) {
		ResultCode = resultCode;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}
}
