/*
 * Carries a name and a profile string and lets Android move them between components inside a
 * Parcel. writeToParcel writes Nombre and then Perfil, and CREATOR rebuilds an object by reading
 * the two strings back in that same order through the Parcel constructor.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestGetProvincias implements Parcelable {
    
    private String  Nombre = "";
    private String  Perfil = "";
    
    public RequestGetProvincias(){
        
    }
    
    /**
     * CREATOR uses this constructor. The fields are overwritten from the parcel, so a null that
     * was written arrives as null rather than the "" default.
     */
    public RequestGetProvincias(Parcel in){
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
        // This order is the parcel format, and readFromParcel reads by position, so swapping these
        // two lines would silently exchange the values.
        dest.writeString(Nombre);
        dest.writeString(Perfil);
    }
    
    private void readFromParcel(Parcel in){
        Nombre = in.readString();
        Perfil = in.readString();
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public RequestGetProvincias createFromParcel(Parcel in) {
                return new RequestGetProvincias(in);
        }

        @Override
        public RequestGetProvincias[] newArray(int size) {
                return new RequestGetProvincias[size];
        }
    };
}
