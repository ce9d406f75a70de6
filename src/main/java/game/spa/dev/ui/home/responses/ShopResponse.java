package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.Shop;

/**
 * All the stores, under "Items". The interactor gives each one its map position before posting.
 */
public class ShopResponse extends BaseResponse {

	@SerializedName("Items")
	private Shop[] shops;

	public Shop[] getShops() {
		return shops;
	}

	public void setShops(Shop[] shops) {
		this.shops = shops;
	}
}
