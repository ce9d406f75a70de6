/*
 * A Gson model whose "Results" key maps to one PreProduct object, not an array, so that key must
 * hold a JSON object.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.PreProduct;

public class SearchResponse extends BaseResponse {
	@SerializedName("Results")
	private PreProduct products;

	public PreProduct getProducts() {
		return products;
	}

	public void setProducts(PreProduct products) {
		this.products = products;
	}
}
