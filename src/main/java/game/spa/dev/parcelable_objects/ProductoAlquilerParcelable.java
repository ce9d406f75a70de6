/*
 * Holds five strings, sku, Familia, Descripcion, Disponible and FechaDevolucion, and carries them
 * across an Android Parcel in that order. Disponible and FechaDevolucion stay text rather than a
 * boolean and a date, so nothing here parses or checks them. New objects start with empty strings.
 * Objects rebuilt by CREATOR through the Parcel constructor hold exactly what the Parcel carried,
 * null included.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductoAlquilerParcelable implements Parcelable {

    private String sku;
    private String Familia;
    private String Descripcion;
    private String Disponible;
    private String FechaDevolucion;



    /**
     * All five fields start as empty strings, so getters on a fresh object return "" rather than
     * null.
     */
    public ProductoAlquilerParcelable(){
        this.sku="";
        this.Familia="";
        this.Descripcion="";
        this.Disponible ="";
        this.FechaDevolucion ="";


    }


    public ProductoAlquilerParcelable(Parcel in) {
        readFromParcel(in);
    }



    public String getSKU() {
        return sku;	}
    public void setSKU(String SKU) {

        this.sku = SKU;}

    public String getFamilia() {
        return Familia;	}
    public void setFamilia(String familia) {

        this.Familia = familia;}


    public String getDescripcion() {
        return Descripcion;	}
    public void setDescripcion(String descripcion) {

        this.Descripcion = descripcion;
    }

    public String getDisponible() {
        return Disponible; }
    public void setDisponible(String disponible) {

        this.Disponible = disponible;		 }


    public String getFechaDevolucion() {
        return FechaDevolucion;  }
    public void setFechaDevolucion(String fechaDevolucion) {

        this.FechaDevolucion = fechaDevolucion; 		 }





    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ProductoAlquilerParcelable createFromParcel(Parcel in) {
            return new ProductoAlquilerParcelable(in);
        }

        @Override
        public ProductoAlquilerParcelable[] newArray(int size) {
            return new ProductoAlquilerParcelable[size];
        }
    };

    public static Creator getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five fields in declaration order. readFromParcel must read them back in this
     * exact sequence, because Parcel strings carry no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku);
        dest.writeString(Familia);

        dest.writeString(Descripcion);
        dest.writeString(Disponible);
        dest.writeString(FechaDevolucion);
    }

    /**
     * Mirrors writeToParcel one string at a time. Changing the order on only one side would, for
     * instance, put the Familia text into sku.
     */
    private void readFromParcel(Parcel in) {
        sku = in.readString();
        Familia = in.readString();
        Descripcion = in.readString();
        Disponible = in.readString();
        FechaDevolucion = in.readString();
    }

}
