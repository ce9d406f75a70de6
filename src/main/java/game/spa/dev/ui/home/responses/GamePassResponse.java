package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer to the game pass request: the token shown as text and QR code (status -2 when the user
 * has no PIN yet).
 */
public class GamePassResponse extends BaseResponse {

	@SerializedName("Token")
	private String token;

	public String getToken() {
		return token;
	}
}
