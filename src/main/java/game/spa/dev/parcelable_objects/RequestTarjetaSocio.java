/*
 * Stores a name and a profile string and serialises them for Android's Parcel mechanism.
 * writeToParcel writes Nombre then Perfil, readFromParcel restores them in the same order, and
 * CREATOR ties the two together when the framework unparcels the object.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestTarjetaSocio implements Parcelable {
    
    private String  Nombre = "";
    private String  Perfil = "";
    
    public RequestTarjetaSocio(){
        
    }
    
    /**
     * The no-arg constructor keeps the "" defaults. This one takes both values from the parcel,
     * which may include null.
     */
    public RequestTarjetaSocio(Parcel in){
        readFromParcel(in);
    }
    
    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }


    public String getPerfil() {
        return Perfil;
    }

    public void setPerfil(String perfil) {
        Perfil = perfil;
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
        // The strings are written by position, not by name, so this order and readFromParcel's
        // order must stay identical.
        dest.writeString(Nombre);
        dest.writeString(Perfil);
    }
    
    private void readFromParcel(Parcel in){
        Nombre = in.readString();
        Perfil = in.readString();
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public RequestTarjetaSocio createFromParcel(Parcel in) {
                return new RequestTarjetaSocio(in);
        }

        @Override
        public RequestTarjetaSocio[] newArray(int size) {
                return new RequestTarjetaSocio[size];
        }
    };
}
