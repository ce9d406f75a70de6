/*
 * Holds a short summary of a product as twelve String values and moves it through an Android
 * Parcel. The constructor taking a Parcel calls readFromParcel, which reads the strings in exactly
 * the order writeToParcel wrote them. CREATOR connects that constructor to the platform's
 * unparceling, so lists or bundles of summaries can be rebuilt.
 */
package game.spa.dev.parcelable_objects.Product;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductMinimalInfoNode implements Parcelable {
	/**
	 * Prices, dates, points, rating and the enabled flag are all kept as text, so any parsing or
	 * comparison happens in callers. The empty-string defaults hold only until a setter or
	 * readFromParcel replaces them.
	 */
	private String SKU = "";
	private String Title = "";
	private String UrlCover = "";
	private String NewPrice = "";
	private String SoldPrice = "";
	private String ReleaseDate = "";
	private String Points = "";
	private String Family = "";
	private String Enabled = "";
	private String ExclusiveEdition = "";
	private String Rating = "";
	private String Pegi = "";
	
	public ProductMinimalInfoNode() {
		
	}
	
	public ProductMinimalInfoNode(Parcel in) {
		readFromParcel(in);
	}
	
	
	
	public String getSKU() {
		return SKU;
	}



	public void setSKU(String sKU) {
		SKU = sKU;
	}



	public String getTitle() {
		return Title;
	}



	public void setTitle(String title) {
		Title = title;
	}



	public String getUrlCover() {
		return UrlCover;
	}



	public void setUrlCover(String urlCover) {
		UrlCover = urlCover;
	}



	public String getNewPrice() {
		return NewPrice;
	}



	public void setNewPrice(String newPrice) {
		NewPrice = newPrice;
	}



	public String getSoldPrice() {
		return SoldPrice;
	}



	public void setSoldPrice(String soldPrice) {
		SoldPrice = soldPrice;
	}



	public String getReleaseDate() {
		return ReleaseDate;
	}



	public void setReleaseDate(String releaseDate) {
		ReleaseDate = releaseDate;
	}



	public String getPoints() {
		return Points;
	}



	public void setPoints(String points) {
		Points = points;
	}



	public String getFamily() {
		return Family;
	}



	public void setFamily(String family) {
		Family = family;
	}



	public String getEnabled() {
		return Enabled;
	}



	public void setEnabled(String enabled) {
		Enabled = enabled;
	}



	public String getExclusiveEdition() {
		return ExclusiveEdition;
	}



	public void setExclusiveEdition(String exclusiveEdition) {
		ExclusiveEdition = exclusiveEdition;
	}



	public String getRating() {
		return Rating;
	}



	public void setRating(String rating) {
		Rating = rating;
	}



	public String getPegi() {
		return Pegi;
	}



	public void setPegi(String pegi) {
		Pegi = pegi;
	}



	public static Parcelable.Creator getCreator() {
		return CREATOR;
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The twelve strings are written by position with no field names, so the parcel carries no
		// schema. Adding a field means adding a write here and a read at the same position in
		// readFromParcel.
		dest.writeString(SKU);
		dest.writeString(Title);
		dest.writeString(UrlCover);
		dest.writeString(NewPrice);
		dest.writeString(SoldPrice);
		dest.writeString(ReleaseDate);
		dest.writeString(Points);
		dest.writeString(Family);
		dest.writeString(Enabled);
		dest.writeString(ExclusiveEdition);
		dest.writeString(Rating);
		dest.writeString(Pegi);
	}
	
	private void readFromParcel(Parcel in) {
		// Parcel.readString returns null when null was written, so a field set to null before
		// parceling comes back as null, not as the empty default.
		SKU = in.readString();
		Title = in.readString();
		UrlCover = in.readString();
		NewPrice = in.readString();
		SoldPrice = in.readString();
		ReleaseDate = in.readString();
		Points = in.readString();
		Family = in.readString();
		Enabled = in.readString();
		ExclusiveEdition = in.readString();
		Rating = in.readString();
		Pegi = in.readString();
    }
	
	public static final Parcelable.Creator CREATOR
    = new Parcelable.Creator() {
		public ProductMinimalInfoNode createFromParcel(Parcel in) {
			return new ProductMinimalInfoNode(in);
		    }
			public ProductMinimalInfoNode[] newArray(int size) {
			return new ProductMinimalInfoNode[size];
		    }
    };

}
