/*
 * Holds one product characteristic's name, key and value and makes it Parcelable. writeToParcel
 * writes the three strings in the order Name, Key, Value. The Parcel constructor, which CREATOR
 * calls, reads them back in that same order.
 */
package game.spa.dev.parcelable_objects.Product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One characteristic of a product sheet (Name, Key, Value), parceled with the sheet.
 */
public class ProductCharacteristics implements Parcelable {

	private String Name = "";
	private String Key = "";
	private String Value = "";

	public ProductCharacteristics() {

	}

	public ProductCharacteristics(Parcel in) {
		readFromParcel(in);
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// readFromParcel must read in exactly this order. Swapping any two writes would swap those
		// fields on the receiving side.
		dest.writeString(Name);
		dest.writeString(Key);
		dest.writeString(Value);
	}

	private void readFromParcel(Parcel in) {
		Name = in.readString();
		Key = in.readString();
		Value = in.readString();
	}

	public static final Parcelable.Creator<ProductCharacteristics> CREATOR = new Parcelable.Creator<ProductCharacteristics>() {
		public ProductCharacteristics createFromParcel(Parcel in) {
			return new ProductCharacteristics(in);
		}

		public ProductCharacteristics[] newArray(int size) {
			return new ProductCharacteristics[size];
		}
	};

}
