/*
 * Holds a name and a profile string and makes them transportable in Android Parcels. writeToParcel
 * emits Nombre and then Perfil, and CREATOR reconstructs an instance by reading both back in that
 * order.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestOtros implements Parcelable {

    private String Nombre = "";
    private String Perfil = "";
    
    public RequestOtros(){
        
    }
    
    /**
     * Builds an object from a parcel produced by writeToParcel. It replaces both "" defaults with
     * whatever strings were written, null included.
     */
    public RequestOtros(Parcel in){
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
        // A new field has to be appended at the same position here and in readFromParcel, or every
        // later value shifts by one.
        dest.writeString(Nombre);
        dest.writeString(Perfil);
    }
    
    private void readFromParcel(Parcel in){
        Nombre = in.readString();
        Perfil = in.readString();
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public RequestOtros createFromParcel(Parcel in) {
                return new RequestOtros(in);
        }

        @Override
        public RequestOtros[] newArray(int size) {
                return new RequestOtros[size];
        }
    };
}
