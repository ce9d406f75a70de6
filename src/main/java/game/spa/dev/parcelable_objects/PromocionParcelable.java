/*
 * Holds three strings, Description, PromoCode and ExpDate, and carries them across an Android
 * Parcel in that order. ExpDate is kept as text and never parsed into a date here. The no-arg
 * constructor gives every field an empty string. The Parcel constructor, called by CREATOR, takes
 * every value from the Parcel, so a null written there comes back as null.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PromocionParcelable implements Parcelable {

    private String Description;
    private String PromoCode;
    private String ExpDate;

    /**
     * Empty strings rather than nulls let callers use a fresh object's getters without null
     * checks, until a setter stores null.
     */
    public PromocionParcelable(){
        this.Description ="";
        this.PromoCode ="";
        this.ExpDate ="";

    }


    public PromocionParcelable(Parcel in) {
        readFromParcel(in);
    }



    public String getDescription() {
        return Description;	}
    public void setDescription(String description) {

        this.Description = description;}

    public String getPromoCode() {
        return PromoCode;	}
    public void setPromoCode(String promoCode) {

        this.PromoCode = promoCode;}


    public String getExpDate() {
        return ExpDate;            }
    public void setExpDate(String expDate) {

        this.ExpDate = expDate;        }





    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the given
     * size whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public PromocionParcelable createFromParcel(Parcel in) {
            return new PromocionParcelable(in);
        }

        @Override
        public PromocionParcelable[] newArray(int size) {
            return new PromocionParcelable[size];
        }
    };

    public static Creator getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Description);
        dest.writeString(PromoCode);
        dest.writeString(ExpDate);
    }

    /**
     * Reads the three strings in the same order writeToParcel wrote them. Reordering only one side
     * would, for instance, put the promo code into Description.
     */
    private void readFromParcel(Parcel in) {
        Description = in.readString();
        PromoCode = in.readString();
        ExpDate = in.readString();


    }

}
