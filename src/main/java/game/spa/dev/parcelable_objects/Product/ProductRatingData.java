/*
 * Holds one user rating of a product as five strings and parcels them so a ProductSheet can carry
 * a list of ratings. readFromParcel mirrors writeToParcel field for field. ProductSheet rebuilds
 * its parceled rating array element by element through CREATOR.
 */
package game.spa.dev.parcelable_objects.Product;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductRatingData implements Parcelable {
	private String UserID = "";
	private String RatingDate = "";
	private String Rating = "";
	private String Bought = "";
	private String Comment = "";
	
	public ProductRatingData() {
		
	}
	
	public ProductRatingData(Parcel in) {
		readFromParcel(in);
	}
	
	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getRatingDate() {
		return RatingDate;
	}

	public void setRatingDate(String ratingDate) {
		RatingDate = ratingDate;
	}

	public String getRating() {
		return Rating;
	}

	public void setRating(String rating) {
		Rating = rating;
	}

	public String getBought() {
		return Bought;
	}

	public void setBought(String bought) {
		Bought = bought;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Five writes, in the order UserID, RatingDate, Rating, Bought, Comment. readFromParcel
		// must read the same five in the same order, or later values shift into the wrong fields.
		dest.writeString(UserID);
		dest.writeString(RatingDate);
		dest.writeString(Rating);
		dest.writeString(Bought);
		dest.writeString(Comment);
	}
	
	/**
	 * readString returns null for a null that was written, so a field that was null when written
	 * stays null rather than becoming the empty default.
	 */
	private void readFromParcel(Parcel in) {
		UserID = in.readString();
		RatingDate = in.readString();
		Rating = in.readString();
		Bought = in.readString();
		Comment = in.readString();
    }
	
	public static final Parcelable.Creator CREATOR
    = new Parcelable.Creator() {
		public ProductRatingData createFromParcel(Parcel in) {
			return new ProductRatingData(in);
		    }
			public ProductRatingData[] newArray(int size) {
			return new ProductRatingData[size];
		    }
    };

}
