/*
 * Holds three strings, Nombre, code and Perfil, and serialises them through Android Parcels.
 * writeToParcel writes them in that order, readFromParcel reads them back in the same order, and
 * CREATOR builds new instances from a parcel.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestValoraciones implements Parcelable {
    
    private String  Nombre = "";
    /**
     * Unlike the other fields, this name starts lowercase. Its setter therefore needs this. to
     * reach it, because the parameter is named Code.
     */
    private String  code = "";
    private String  Perfil = "";
    
    public RequestValoraciones(){
        
    }
    
    public RequestValoraciones(Parcel in){
        readFromParcel(in);
    }
    
    public String getPerfil() {
        return Perfil;
    }

    public void setPerfil(String perfil) {
        Perfil = perfil;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String Code) {
        this.code = Code;
    }
    
    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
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
        // The parcel order is Nombre, code, Perfil, which differs from the getter order above.
        // readFromParcel follows the parcel order, so new fields should be placed by this method,
        // not by the accessors.
        dest.writeString(Nombre);
        dest.writeString(code);
        dest.writeString(Perfil);
    }
    
    private void readFromParcel(Parcel in){
        Nombre = in.readString();
        // The middle string belongs to code; reading it into Perfil would swap the last two
        // values.
        code = in.readString();
        Perfil = in.readString();
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public RequestValoraciones createFromParcel(Parcel in) {
                return new RequestValoraciones(in);
        }

        @Override
        public RequestValoraciones[] newArray(int size) {
                return new RequestValoraciones[size];
        }
    };
}
