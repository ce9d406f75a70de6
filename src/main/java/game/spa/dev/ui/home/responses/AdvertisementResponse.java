/*
 * A Gson model whose "Items" JSON array becomes an Advertisement array. The field stays null, not
 * empty, when the key is absent.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.Advertisement;

public class AdvertisementResponse extends BaseResponse {

	@SerializedName("Items")
	private Advertisement[] items;

	public Advertisement[] getItems() {
		return items;
	}

	public void setItems(Advertisement[] items) {
		this.items = items;
	}
}
