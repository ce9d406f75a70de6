/*
 * Packs a name and a profile string into a Parcel so the pair can cross Android component
 * boundaries. writeToParcel and readFromParcel use one fixed two-string order, and CREATOR calls
 * the Parcel constructor to rebuild the object.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestPromociones implements Parcelable {

    private String Nombre = "";
    private String Perfil = "";
    
    public RequestPromociones(){
        
    }
    
    /**
     * The parcel must have been written by writeToParcel. Reading takes exactly two strings,
     * Nombre first.
     */
    public RequestPromociones(Parcel in){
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
        // The write order has to mirror readFromParcel. If a field were written here but not read
        // there, the data following this object in a shared parcel would be misaligned.
        dest.writeString(Nombre);
        dest.writeString(Perfil);
    }
    
    private void readFromParcel(Parcel in){
        Nombre = in.readString();
        Perfil = in.readString();
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public RequestPromociones createFromParcel(Parcel in) {
                return new RequestPromociones(in);
        }

        @Override
        public RequestPromociones[] newArray(int size) {
                return new RequestPromociones[size];
        }
    };
}
