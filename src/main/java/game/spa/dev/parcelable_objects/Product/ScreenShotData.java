/*
 * Holds one product screenshot as four strings, an id, the product SKU and two URL strings, and
 * parcels them so ProductSheet can carry a screenshot list. writeToParcel and readFromParcel
 * handle the four values in the same fixed order.
 */
package game.spa.dev.parcelable_objects.Product;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenShotData implements Parcelable {
	private String Id = "";
	private String SKU = "";
	private String UrlScreenShot = "";
	private String UrlScreenShotLarge = "";

	public ScreenShotData() {

	}

	public ScreenShotData(Parcel in) {
		readFromParcel(in);
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getSKU() {
		return SKU;
	}

	public void setSKU(String sKU) {
		SKU = sKU;
	}

	public String getUrlScreenShot() {
		return UrlScreenShot;
	}

	public void setUrlScreenShot(String urlScreenShot) {
		UrlScreenShot = urlScreenShot;
	}

	public static Parcelable.Creator getCreator() {
		return CREATOR;
	}

	public String getUrlScreenShotLarge() {
		return UrlScreenShotLarge;
	}

	public void setUrlScreenShotLarge(String urlScreenShotLarge) {
		UrlScreenShotLarge = urlScreenShotLarge;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Id, SKU, UrlScreenShot, UrlScreenShotLarge: readFromParcel must read these four in
		// exactly this order, since the parcel stores values by position only.
		dest.writeString(Id);
		dest.writeString(SKU);
		dest.writeString(UrlScreenShot);
		dest.writeString(UrlScreenShotLarge);
	}

	private void readFromParcel(Parcel in) {
		Id = in.readString();
		SKU = in.readString();
		UrlScreenShot = in.readString();
		UrlScreenShotLarge = in.readString();
	}

	/**
	 * When ProductSheet reads its array, it reaches this creator through the class name stored
	 * with each element.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public ScreenShotData createFromParcel(Parcel in) {
			return new ScreenShotData(in);
		}

		public ScreenShotData[] newArray(int size) {
			return new ScreenShotData[size];
		}
	};

}
