/*
 * Holds two strings, Nombre and Prefix, and carries them across an Android Parcel, always Nombre
 * first and Prefix second. New objects start with empty strings. Objects rebuilt through CREATOR
 * and the Parcel constructor get exactly the two values that were written, null included.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ProvinciaParcelable implements Parcelable {

    private String Nombre;
    private String Prefix;

    /**
     * Both fields start as empty strings, so a default object parcels as two empty strings, not
     * nulls.
     */
    public ProvinciaParcelable(){
        this.Nombre ="";
        this.Prefix ="";

    }


    public ProvinciaParcelable(Parcel in) {
        readFromParcel(in);
    }



    public String getNombre() {
        return Nombre;	}
    public void setNombre(String nombre) {

        this.Nombre = nombre;}

    public String getPrefix() {
        return Prefix;	}
    public void setPrefix(String prefix) {

        this.Prefix = prefix;}


    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ProvinciaParcelable createFromParcel(Parcel in) {
            return new ProvinciaParcelable(in);
        }

        @Override
        public ProvinciaParcelable[] newArray(int size) {
            return new ProvinciaParcelable[size];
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
        dest.writeString(Nombre);
        dest.writeString(Prefix);
    }

    /**
     * Must read Nombre before Prefix to match writeToParcel, because the Parcel stores only the
     * values in sequence, not their names.
     */
    private void readFromParcel(Parcel in) {
        Nombre = in.readString();
        Prefix = in.readString();


    }

}
