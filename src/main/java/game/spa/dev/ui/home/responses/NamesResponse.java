package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer to the quick name search: the product names suggested for the typed text.
 */
public class NamesResponse extends BaseResponse {

	/**
	 * Null when the key is missing.
	 */
	@SerializedName("results")
	private String[] names;

	public String[] getNames() {
		return names;
	}
}
