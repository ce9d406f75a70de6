/*
 * A Gson model of a purchase's tokenization state. It maps PurchaseUID, Amount, StoreCode and
 * Status onto strings, and the "Tokens" JSON array onto a list of AppTokenDetailInfo.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.AppTokenDetailInfo;

import java.util.List;

public class GetTokenizationResponse extends BaseResponse {

	@SerializedName ("PurchaseUID")
	private String purchaseUID;

	@SerializedName ("Amount")
	private String amount;

	@SerializedName ("StoreCode")
	private String storeCode;

	/**
	 * This Status field is read from this payload's own key. Any status the base class holds is
	 * kept separately.
	 */
	@SerializedName ("Status")
	private String status;

	/**
	 * Gson fills this List from the JSON array. It is null, not empty, when the key is missing.
	 */
	@SerializedName ("Tokens")
	private List<AppTokenDetailInfo> tokens;

	public String getPurchaseUID() {
		return purchaseUID;
	}

	public void setPurchaseUID(String purchaseUID) {
		this.purchaseUID = purchaseUID;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<AppTokenDetailInfo> getTokens() {
		return tokens;
	}

	public void setTokens(List<AppTokenDetailInfo> tokens) {
		this.tokens = tokens;
	}
}
