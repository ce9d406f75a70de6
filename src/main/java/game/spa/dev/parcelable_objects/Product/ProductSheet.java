/*
 * Bundles a product's full detail record into a single Parcel: its strings plus nested lists of
 * videos, screenshots, related products, characteristics and ratings. writeToParcel writes twenty
 * strings and then five Parcelable arrays. The Parcel constructor creates empty ArrayLists, and
 * readFromParcel then reads the strings in the same order and passes each array to addItems, which
 * casts and appends its elements. The write order differs from the order the fields are declared
 * in, so writeToParcel and readFromParcel together define the layout, not the declarations.
 */
package game.spa.dev.parcelable_objects.Product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Full product record with twenty String fields and five lists of nested Parcelables. After the
 * no-argument constructor the lists are null. After the Parcel constructor they are ArrayLists
 * holding the parceled elements.
 */
public class ProductSheet implements Parcelable {
	private String SKU = "";
	private String Title = "";
	private String UrlCover = "";
	private String ReleaseDate = "";
	private String Family = "";
	private String Enabled = "";
	private String ExclusiveEdition = "";
	private String Rating = "";
	private String Stars = "";
	private String ClickAndColect = "";
	private String Pegi = "";
	private String PegiInfo = "";
	private String TextoPrim = "";
	private String TextoSecun = "";
	private String Comments = "";
	private String Score = "";
	private String PreSale = "";
	private String DigitalPlatform = "";
	private String Votes = "";
	private String ListPrice = "";
	/**
	 * These five lists are assigned only by the Parcel constructor or the setters. writeToParcel
	 * calls toArray on each, so every list needs a value before the sheet is parceled.
	 */
	private List<VideoData> Video;
	private List<ScreenShotData> ScreenShots;
	private List<ProductSheetRelated> Relateds;
	private List<ProductCharacteristics> Characteristics;
	private List<ProductRatingData> Ratings;

	public ProductSheet() {

	}

	/**
	 * readFromParcel overwrites the string resets below. The lists created here are filled by
	 * readFromParcel, so getters on an unparceled sheet return lists rather than null.
	 */
	public ProductSheet(Parcel in) {
		SKU = "";
		Title = "";
		UrlCover = "";
		ReleaseDate = "";
		Family = "";
		Enabled = "";
		ExclusiveEdition = "";
		Rating = "";
		Pegi = "";
		Stars = "";
		Comments = "";
		Score = "";
		PreSale = "";
		DigitalPlatform = "";
		Votes = "";
		ListPrice = "";
		TextoPrim = "";
		TextoSecun = "";
		PegiInfo = "";

		// The lists must exist before readFromParcel runs, because addItems appends into them
		// rather than assigning new ones.
		Video = new ArrayList<VideoData>();
		ScreenShots = new ArrayList<ScreenShotData>();
		Relateds = new ArrayList<ProductSheetRelated>();
		Characteristics = new ArrayList<ProductCharacteristics>();
		Ratings = new ArrayList<ProductRatingData>();

		readFromParcel(in);
	}

	public static Parcelable.Creator getCreator() {
		return CREATOR;
	}

	public List<ProductRatingData> getRatings() {
		return Ratings;
	}

	/**
	 * The setters store the caller's list reference directly. Later changes the caller makes to
	 * that list show up in this sheet and in what writeToParcel writes.
	 */
	public void setRatings(List<ProductRatingData> ratings) {
		Ratings = ratings;
	}

	public String getStars() {
		return Stars;
	}

	public void setStars(String stars) {
		Stars = stars;
	}

	public String getClickAndColect() {
		return ClickAndColect;
	}

	public void setClickAndColect(String clickAndColect) {
		ClickAndColect = clickAndColect;
	}

	@Override
	public int describeContents() {
		// Returns 0, declaring no file descriptors among the parceled contents.
		return 0;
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

	public String getReleaseDate() {
		return ReleaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		ReleaseDate = releaseDate;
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

	public String getTextoPrim() {
		return TextoPrim;
	}

	public void setTextoPrim(String textoPrim) {
		TextoPrim = textoPrim;
	}

	public String getTextoSecun() {
		return TextoSecun;
	}

	public void setTextoSecun(String textoSecun) {
		TextoSecun = textoSecun;
	}

	public String getPegiInfo() {
		return PegiInfo;
	}

	public void setPegiInfo(String pegiInfo) {
		PegiInfo = pegiInfo;
	}

	public List<VideoData> getVideo() {
		return Video;
	}

	public void setVideo(List<VideoData> video) {
		Video = video;
	}

	public List<ScreenShotData> getScreenShots() {
		return ScreenShots;
	}

	public void setScreenShots(List<ScreenShotData> screenShots) {
		ScreenShots = screenShots;
	}

	public List<ProductSheetRelated> getRelateds() {
		return Relateds;
	}

	public void setRelateds(List<ProductSheetRelated> relateds) {
		Relateds = relateds;
	}

	public List<ProductCharacteristics> getCharacteristics() {
		return Characteristics;
	}

	public void setCharacteristics(List<ProductCharacteristics> characteristics) {
		Characteristics = characteristics;
	}

	public String getComments() {
		return Comments;
	}

	public void setComments(String comments) {
		Comments = comments;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	public String getPreSale() {
		return PreSale;
	}

	public void setPreSale(String preSale) {
		PreSale = preSale;
	}

	public String getDigitalPlatform() {
		return DigitalPlatform;
	}

	public void setDigitalPlatform(String digitalPlatform) {
		DigitalPlatform = digitalPlatform;
	}

	public String getVotes() {
		return Votes;
	}

	public void setVotes(String votes) {
		Votes = votes;
	}

	public String getListPrice() {
		return ListPrice;
	}

	public void setListPrice(String listPrice) {
		ListPrice = listPrice;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(SKU);
		dest.writeString(Title);
		dest.writeString(UrlCover);
		dest.writeString(ReleaseDate);
		dest.writeString(Family);
		dest.writeString(Enabled);
		dest.writeString(ExclusiveEdition);
		dest.writeString(Rating);
		dest.writeString(Pegi);
		dest.writeString(Stars);
		dest.writeString(ClickAndColect);
		dest.writeString(Comments);
		dest.writeString(Score);
		dest.writeString(PreSale);
		dest.writeString(DigitalPlatform);
		dest.writeString(Votes);
		dest.writeString(ListPrice);
		dest.writeString(TextoPrim);
		dest.writeString(TextoSecun);
		dest.writeString(PegiInfo);

		// Each list becomes a typed array; toArray with a zero-length array allocates one of the
		// exact size. writeParcelableArray records the element count and, for each element, its
		// class name followed by that element's own output. The flags are passed through to the
		// nested elements.
		dest.writeParcelableArray(Video.toArray(new VideoData[0]), flags);

		dest.writeParcelableArray(
				ScreenShots.toArray(new ScreenShotData[0]), flags);

		dest.writeParcelableArray(
				Relateds.toArray(new ProductSheetRelated[0]), flags);

		dest.writeParcelableArray(
				Characteristics.toArray(new ProductCharacteristics[0]), flags);

		dest.writeParcelableArray(
				Ratings.toArray(new ProductRatingData[0]), flags);
	}

	private void readFromParcel(Parcel in) {
		// Strings are read in the same sequence writeToParcel wrote them, with ClickAndColect
		// after Stars and PegiInfo last. The five arrays follow in the order Video, ScreenShots,
		// Relateds, Characteristics, Ratings.
		SKU = in.readString();
		Title = in.readString();
		UrlCover = in.readString();
		ReleaseDate = in.readString();
		Family = in.readString();
		Enabled = in.readString();
		ExclusiveEdition = in.readString();
		Rating = in.readString();
		Pegi = in.readString();
		Stars = in.readString();
		ClickAndColect = in.readString();
		Comments = in.readString();
		Score = in.readString();
		PreSale = in.readString();
		DigitalPlatform = in.readString();
		Votes = in.readString();
		ListPrice = in.readString();
		TextoPrim = in.readString();
		TextoSecun = in.readString();
		PegiInfo = in.readString();

		// The arrays are read from the parcel and their elements restored into the lists
		addItems(in.readParcelableArray(VideoData.class
				.getClassLoader()), Video, VideoData.class);
		// The class loader given to readParcelableArray resolves the class name stored with each
		// element, and each element is then rebuilt through that class's CREATOR.
		addItems(in.readParcelableArray(ScreenShotData.class
				.getClassLoader()), ScreenShots, ScreenShotData.class);
		addItems(in.readParcelableArray(ProductSheetRelated.class
				.getClassLoader()), Relateds, ProductSheetRelated.class);
		addItems(in.readParcelableArray(ProductCharacteristics.class
				.getClassLoader()), Characteristics, ProductCharacteristics.class);
		addItems(in.readParcelableArray(ProductRatingData.class
				.getClassLoader()), Ratings, ProductRatingData.class);

	}

	/**
	 * Appends every element of items to list in order, casting each one with type.cast. An element
	 * of any other class raises ClassCastException. Existing list contents are kept, so a second
	 * call on the same list would add duplicates. For example, an array of three ScreenShotData
	 * appended to the empty ScreenShots list leaves it with size three.
	 */
	private static <T> void addItems(Parcelable[] items, List<T> list, Class<T> type) {
		for (Parcelable item : items) {
			list.add(type.cast(item));
		}
	}

	/**
	 * The platform finds this field by the name CREATOR when a ProductSheet is read back. newArray
	 * supplies a null-filled array of the requested size for typed array reads.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public ProductSheet createFromParcel(Parcel in) {
			return new ProductSheet(in);
		}

		public ProductSheet[] newArray(int size) {
			return new ProductSheet[size];
		}
	};

}
