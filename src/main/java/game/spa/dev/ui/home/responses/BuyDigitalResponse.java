/*
 * A Gson model that maps the "Items" JSON array onto a DigitalPlatform array. The array is null
 * rather than empty when the key is missing.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.DigitalPlatform;

public class BuyDigitalResponse extends BaseResponse {
	@SerializedName ("Items")
	private DigitalPlatform[] digitalPlatforms;

	public DigitalPlatform[] getDigitalPlatforms() {
		return digitalPlatforms;
	}

	public void setDigitalPlatforms(DigitalPlatform[] digitalPlatforms) {
		this.digitalPlatforms = digitalPlatforms;
	}
}
