/*
 * Wraps a single store string so it can travel in a Parcel. writeToParcel writes it, and CREATOR
 * reads it back through the Parcel constructor.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestTienda implements Parcelable {
    
    /**
     * The field is "" only for objects built with the no-arg constructor. An object rebuilt from a
     * parcel holds whatever was written, null included.
     */
    private String  Tienda = "";
    
    public RequestTienda(){
        
    }
    
    public RequestTienda(Parcel in){
        readFromParcel(in);
    }
    
    public String getTienda() {
        return Tienda;
    }

    public void setTienda(String tienda) {
        Tienda = tienda;
    }

    public static Parcelable.Creator getCreator(){
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written. readFromParcel must consume exactly one string, or
        // anything parcelled after this object would be read from the wrong offset.
        dest.writeString(Tienda);
    }
    
    private void readFromParcel(Parcel in){
        Tienda = in.readString();
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public RequestTienda createFromParcel(Parcel in) {
                return new RequestTienda(in);
        }

        @Override
        public RequestTienda[] newArray(int size) {
                return new RequestTienda[size];
        }
    };
}
