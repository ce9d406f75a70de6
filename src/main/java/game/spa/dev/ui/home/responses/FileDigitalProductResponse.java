/*
 * A Gson model that maps the "Results" JSON array onto FileDigitalProduct objects. The array is
 * null, not empty, when the key is absent, so callers should check before iterating.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.FileDigitalProduct;

public class FileDigitalProductResponse extends BaseResponse {
	@SerializedName("Results")
	private FileDigitalProduct[] fileDigitalProducts;

	public FileDigitalProduct[] getFileDigitalProducts() {
		return fileDigitalProducts;
	}

	public void setFileDigitalProducts(FileDigitalProduct[] fileDigitalProducts) {
		this.fileDigitalProducts = fileDigitalProducts;
	}
}
