/*
 * Gson model of the promotions answer: the user's active promotions, read from the "Items" array
 * into Promotion objects.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.Promotion;

/**
 * The user's active promotions, under "Items".
 */
public class PromoResponse extends BaseResponse {

	/**
	 * Stays null when the key is missing, so callers check for null before looping.
	 */
	@SerializedName("Items")
	private Promotion[] promotions;

	public Promotion[] getPromotions() {
		return promotions;
	}
}
