package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer to the wallet activation SMS request: the code sent by SMS, which the user must type back.
 */
public class SmsWalletActivationResponse extends BaseResponse {

	@SerializedName("Code")
	private String code;

	public String getCode() {
		return code;
	}
}
