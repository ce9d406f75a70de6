/*
 * Describes one product related to a ProductSheet as fourteen strings, and parcels them so the
 * sheet can write an array of these and rebuild it through CREATOR. readFromParcel reads the
 * values back in the order writeToParcel writes them. The getters and setters only store and
 * return references.
 */
package game.spa.dev.parcelable_objects.Product;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductSheetRelated implements Parcelable {
	/**
	 * All fields are text, including the service flag, the price and the rating. Each starts empty
	 * and is null after unparceling only if null was written for it.
	 */
	private String SKU = "";
	private String Family = "";
	private String FamilyName = "";
	private String Name = "";
	private String IsService = "";
	private String Pegi = "";
	private String Type = "";
	private String SellPrice = "";
	private String RootProductType = "";
	private String Genre = "";
	private String Navigation = "";
	private String RelationType = "";
	private String ImageUrl = "";
	private String Rating = "";

	public ProductSheetRelated() {

	}

	/**
	 * CREATOR calls this constructor. The Parcel's read position must be at the start of this
	 * object's data, which holds when createFromParcel is called for each array element.
	 */
	public ProductSheetRelated(Parcel in) {
		readFromParcel(in);
	}

	public String getFamily() {
		return Family;
	}

	public void setFamily(String family) {
		Family = family;
	}

	public String getFamilyName() {
		return FamilyName;
	}

	public void setFamilyName(String familyName) {
		FamilyName = familyName;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPegi() {
		return Pegi;
	}

	public void setPegi(String pegi) {
		Pegi = pegi;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getRootProductType() {
		return RootProductType;
	}

	public void setRootProductType(String rootProductType) {
		RootProductType = rootProductType;
	}

	public String getGenre() {
		return Genre;
	}

	public void setGenre(String genre) {
		Genre = genre;
	}

	public String getNavigation() {
		return Navigation;
	}

	public void setNavigation(String navigation) {
		Navigation = navigation;
	}

	public String getRelationType() {
		return RelationType;
	}

	public void setRelationType(String relationType) {
		RelationType = relationType;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getSKU() {
		return SKU;
	}

	public void setSKU(String sKU) {
		SKU = sKU;
	}

	public String getIsService() {
		return IsService;
	}

	public void setIsService(String isService) {
		IsService = isService;
	}

	public String getSellPrice() {
		return SellPrice;
	}

	public void setSellPrice(String sellPrice) {
		SellPrice = sellPrice;
	}

	public String getRating() {
		return Rating;
	}

	public void setRating(String rating) {
		Rating = rating;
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
		// The write order, SKU first and Rating last, is a positional contract with
		// readFromParcel. It differs from the order of the accessors in the class, so keep the two
		// methods in step rather than following the accessors.
		dest.writeString(SKU);
		dest.writeString(Family);
		dest.writeString(FamilyName);
		dest.writeString(Name);
		dest.writeString(IsService);
		dest.writeString(Pegi);
		dest.writeString(Type);
		dest.writeString(SellPrice);
		dest.writeString(RootProductType);
		dest.writeString(Genre);
		dest.writeString(Navigation);
		dest.writeString(RelationType);
		dest.writeString(ImageUrl);
		dest.writeString(Rating);
	}

	private void readFromParcel(Parcel in) {
		// Reading consumes fourteen strings. If writer and reader disagree on the count, the rest
		// of this element and all later data in the parcel, such as the next array element, are
		// read from the wrong position.
		SKU = in.readString();
		Family = in.readString();
		FamilyName = in.readString();
		Name = in.readString();
		IsService = in.readString();
		Pegi = in.readString();
		Type = in.readString();
		SellPrice = in.readString();
		RootProductType = in.readString();
		Genre = in.readString();
		Navigation = in.readString();
		RelationType = in.readString();
		ImageUrl = in.readString();
		Rating = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public ProductSheetRelated createFromParcel(Parcel in) {
			return new ProductSheetRelated(in);
		}

		public ProductSheetRelated[] newArray(int size) {
			return new ProductSheetRelated[size];
		}
	};

}
