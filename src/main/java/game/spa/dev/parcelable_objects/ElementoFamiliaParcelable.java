/*
 * Holds three strings, FamilyCode, Title and SrcImgIcon, and carries them across an Android
 * Parcel. writeToParcel writes them in that order, and readFromParcel, reached only through the
 * Parcel constructor that CREATOR calls, reads them back in the same order. The two methods must
 * change together. A new object starts with empty strings, while a parceled copy gets exactly what
 * was written, null included.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementoFamiliaParcelable implements Parcelable {

    private String FamilyCode;
    private String Title;
    private String SrcImgIcon;





    /**
     * Empty strings instead of Java's default null mean a fresh object's getters return "" until a
     * setter stores something else.
     */
    public ElementoFamiliaParcelable(){
        this.FamilyCode ="";
        this.Title ="";
        this.SrcImgIcon ="";


    }


    public ElementoFamiliaParcelable(Parcel in) {
        readFromParcel(in);
    }



    public String getFamilyCode() {
        return FamilyCode;}
    public void setFamilyCode(String familyCode) {

        this.FamilyCode = familyCode;}

    public String getSrcImgIcon() {
        return SrcImgIcon;     }
    public void setSrcImgIcon(String srcImgIcon) {

        this.SrcImgIcon = srcImgIcon;    }





    /**
     * Android finds this static CREATOR to rebuild objects. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the given size whose slots are all
     * null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ElementoFamiliaParcelable createFromParcel(Parcel in) {
            return new ElementoFamiliaParcelable(in);
        }

        @Override
        public ElementoFamiliaParcelable[] newArray(int size) {
            return new ElementoFamiliaParcelable[size];
        }
    };

    public static Creator getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return Title;	}

    public void setTitle(String title) {

        this.Title = title;			 }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FamilyCode);
        dest.writeString(Title);
        dest.writeString(SrcImgIcon);
    }

    /**
     * Each readString takes the next string from the Parcel's current position, so the order of
     * these assignments, not the field names, decides where each value lands.
     */
    private void readFromParcel(Parcel in) {
        FamilyCode = in.readString();
        Title = in.readString();
        SrcImgIcon = in.readString();
    }

}
