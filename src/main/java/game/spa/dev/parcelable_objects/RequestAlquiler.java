/*
 * Holds two strings, Tienda and Producto, and carries them across an Android Parcel with Tienda
 * written and read first. The no-arg constructor sets both to empty strings. The Parcel
 * constructor, used by CREATOR, fills them only from the Parcel, so nulls written on one side
 * arrive as nulls.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestAlquiler implements Parcelable {

    private String Tienda;
    private String Producto;


    /**
     * Both fields start as empty strings, so a default object parcels as two empty strings rather
     * than nulls.
     */
    public RequestAlquiler(){
        this.Tienda ="";
        this.Producto ="";


    }


    public RequestAlquiler(Parcel in) {
        readFromParcel(in);
    }



    public String getTienda() {
        return Tienda;	}
    public void setTienda(String tienda) {

        this.Tienda = tienda;}

    public String getProducto() {
        return Producto;	}
    public void setProducto(String producto) {

        this.Producto = producto;}









    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public RequestAlquiler createFromParcel(Parcel in) {
            return new RequestAlquiler(in);
        }

        @Override
        public RequestAlquiler[] newArray(int size) {
            return new RequestAlquiler[size];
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
        dest.writeString(Tienda);
        dest.writeString(Producto);
    }

    /**
     * Reads Tienda before Producto, matching writeToParcel. Reversing either method alone would
     * swap the two values.
     */
    private void readFromParcel(Parcel in) {
        Tienda = in.readString();
        Producto = in.readString();

    }

}
