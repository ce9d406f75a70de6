package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * A Gson model of a card account summary that maps nine JSON keys onto fields. Seven are strings:
 * the customer name, Points, PointsToEuros, Wallet, Total, MoneyType and DefaultStore. The other
 * two are the boolean flags WalletEnabled and VirtualCardActive. Each getter and setter reads or
 * writes one field directly, with no conversion or validation.
 */
public class GameCardResponse extends BaseResponse {

	@SerializedName ("CustomerName")
	private String customerName;

	/**
	 * Points, PointsToEuros, Wallet and Total are all held as text, so summing or comparing them
	 * needs explicit parsing first.
	 */
	@SerializedName ("Points")
	private String points;

	@SerializedName ("PointsToEuros")
	private String pointsToEuros;

	@SerializedName ("Wallet")
	private String wallet;

	@SerializedName ("Total")
	private String total;

	@SerializedName ("MoneyType")
	private String moneyType;

	/**
	 * These are primitives, so a missing WalletEnabled or VirtualCardActive key leaves false. A
	 * missing flag therefore cannot be told apart from an explicit false.
	 */
	@SerializedName ("WalletEnabled")
	private boolean walletEnabled;

	@SerializedName ("VirtualCardActive")
	private boolean virtualCardActive;

	@SerializedName ("DefaultStore")
	private String defaultStore;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPointsToEuros() {
		return pointsToEuros;
	}

	public void setPointsToEuros(String pointsToEuros) {
		this.pointsToEuros = pointsToEuros;
	}

	public String getWallet() {
		return wallet;
	}

	public void setWallet(String wallet) {
		this.wallet = wallet;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public boolean isWalletEnabled() {
		return walletEnabled;
	}

	public void setWalletEnabled(boolean walletEnabled) {
		this.walletEnabled = walletEnabled;
	}

	public boolean isVirtualCardActive() {
		return virtualCardActive;
	}

	public void setVirtualCardActive(boolean virtualCardActive) {
		this.virtualCardActive = virtualCardActive;
	}

	public String getDefaultStore() {
		return defaultStore;
	}

	public void setDefaultStore(String defaultStore) {
		this.defaultStore = defaultStore;
	}
}
