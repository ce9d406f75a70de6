/*
 * Holds four strings, Nombre, Perfil, CustomerID and codigo, and carries them across an Android
 * Parcel. The getters and setters appear in a different order from the fields. Only writeToParcel
 * and readFromParcel fix the wire order, Nombre, Perfil, CustomerID, codigo, and the two agree.
 * New objects start with empty strings. Objects rebuilt by CREATOR through the Parcel constructor
 * get exactly what was written.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestFastpassNewUser implements Parcelable {

    private String Nombre;
    private String Perfil;
    private String CustomerID;
    private String codigo;


    /**
     * All four fields start as empty strings, so a default object's getters return "" rather than
     * null.
     */
    public RequestFastpassNewUser(){
        this.Nombre ="";
        this.Perfil ="";
        this.CustomerID ="";
        this.codigo ="";


    }


    public RequestFastpassNewUser(Parcel in) {
        readFromParcel(in);
    }



    public String getCodigo() {
        return codigo;	}
    public void setCodigo(String codigo) {

        this.codigo = codigo;}

    public String getCustomerID() {
        return CustomerID;	}
    public void setCustomerID(String customerID) {

        this.CustomerID = customerID;}


    public String getNombre() {
        return Nombre; }
    public void setNombre(String nombre) {

        this.Nombre = nombre;		 }


    public String getPerfil() {
        return Perfil;  }
    public void setPerfil(String perfil) {

        this.Perfil = perfil; 		 }








    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the given
     * size whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public RequestFastpassNewUser createFromParcel(Parcel in) {
            return new RequestFastpassNewUser(in);
        }

        @Override
        public RequestFastpassNewUser[] newArray(int size) {
            return new RequestFastpassNewUser[size];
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
        dest.writeString(Perfil);
        dest.writeString(CustomerID);
        dest.writeString(codigo);

    }

    /**
     * Reads the four strings in the same order writeToParcel wrote them. The Parcel keeps no field
     * names, so reordering only this method would, for example, put the CustomerID value into
     * Perfil.
     */
    private void readFromParcel(Parcel in) {
        Nombre = in.readString();
        Perfil = in.readString();
        CustomerID = in.readString();
        codigo = in.readString();

    }

}
