package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Trade-in valuation of a product by barcode: its cover, name, platform family and the value
 * (PCSN, decimal comma, e.g. "12,3456").
 */
public class ValorationResponse extends BaseResponse {

	@SerializedName("CoverUrl")
	private String coverUrl;

	@SerializedName("Name")
	private String name;

	@SerializedName("Family")
	private String family;

	@SerializedName("PCSN")
	private String pcsn;

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getName() {
		return name;
	}

	public String getFamily() {
		return family;
	}

	public String getPcsn() {
		return pcsn;
	}
}
