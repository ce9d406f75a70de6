/*
 * Holds two strings, idSubList and description, and carries them across an Android Parcel, writing
 * and reading idSubList first and description second. The no-arg constructor sets both to empty
 * strings. The Parcel constructor, called by CREATOR, fills them only from the Parcel, so a null
 * written there arrives as null.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementoSubFamiliaParcelable implements Parcelable {

    private String idSubList;
    private String description;

    public ElementoSubFamiliaParcelable(){
        this.idSubList ="";
        this.description ="";


    }

    public ElementoSubFamiliaParcelable(Parcel in) {
        readFromParcel(in);
    }


    public String getidSubList() {
        return idSubList;}
    public void setidSubList(String IdSubList) {

        this.idSubList = IdSubList;}



    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ElementoSubFamiliaParcelable createFromParcel(Parcel in) {
            return new ElementoSubFamiliaParcelable(in);
        }

        @Override
        public ElementoSubFamiliaParcelable[] newArray(int size) {
            return new ElementoSubFamiliaParcelable[size];
        }
    };

    public static Creator getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;	}
    public void setDescription(String Description) {

        this.description = Description;			 }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idSubList);
        dest.writeString(description);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping these two lines would put the
     * description text into idSubList and the reverse.
     */
    private void readFromParcel(Parcel in) {
        idSubList = in.readString();
        description = in.readString();
    }


}
