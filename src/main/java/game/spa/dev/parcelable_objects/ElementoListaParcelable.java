/*
 * Holds six strings, sku, Nombre, Familia, Precio, Orden and FechaLanzamiento, and carries them
 * across an Android Parcel. Every value stays text: nothing is parsed, checked or converted.
 * writeToParcel and readFromParcel share one field order, which differs from the declaration
 * order. CREATOR rebuilds an object through the Parcel constructor, which fills every field from
 * the Parcel and sets no defaults first.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementoListaParcelable implements Parcelable {


    private String sku;
    private String Nombre;
    private String Familia;
    private String Precio;
    private String Orden;
    private String FechaLanzamiento;



    /**
     * Every field starts as an empty string, so a default object parcels as six empty strings
     * rather than six nulls.
     */
    public ElementoListaParcelable(){
        this.sku="";
        this.Nombre ="";
        this.Familia="";
        this.Precio ="";
        this.Orden="";
        this.FechaLanzamiento ="";


    }


    public ElementoListaParcelable(Parcel in) {
        readFromParcel(in);
    }



    public String getSKU() {
        return sku;	}
    public void setSKU(String SKU) {

        this.sku = SKU;}

    public String getFamilia() {
        return Familia;     }
    public void setFamilia(String familia) {

        this.Familia = familia;    }


    public String getNombre() {
        return Nombre;	}
    public void setNombre(String name) {

        this.Nombre = name;			 }


    public String getPrecio() {
        return Precio; }
    public void setPrecio(String precio) {

        this.Precio = precio;		 }


    public String getOrden() {
        return Orden;       }
    public void setOrden(String orden) {

        this.Orden = orden;     }


    public String getFechaLanzamiento() {
        return FechaLanzamiento;           }
    public void setFechaLanzamiento(String fechaLanzamiento) {

        this.FechaLanzamiento = fechaLanzamiento;          }



    /**
     * createFromParcel hands the Parcel to the Parcel constructor. newArray only allocates an
     * array of the requested size whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ElementoListaParcelable createFromParcel(Parcel in) {
            return new ElementoListaParcelable(in);
        }

        @Override
        public ElementoListaParcelable[] newArray(int size) {
            return new ElementoListaParcelable[size];
        }
    };

    public static Creator getCreator() {
        return CREATOR;
    }

    /**
     * Returns 0 because the object holds only Strings, so the Parcel contains no file descriptors
     * that need flagging.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku);
        dest.writeString(Nombre);

        dest.writeString(Familia);
        // Orden goes onto the Parcel before Precio, the reverse of their declaration order.
        // readFromParcel also reads Orden before Precio, so they stay aligned. Swapping only one
        // side would put the price text into Orden and the order text into Precio.
        dest.writeString(Orden);
        dest.writeString(Precio);
        dest.writeString(FechaLanzamiento);
    }

    /**
     * Must consume exactly the six strings writeToParcel wrote, in the same order. Reading one
     * fewer or one more would shift every later field and leave the Parcel positioned wrongly for
     * whatever is read after this object.
     */
    private void readFromParcel(Parcel in) {
        sku = in.readString();
        Nombre = in.readString();
        Familia = in.readString();
        Orden = in.readString();
        Precio = in.readString();
        FechaLanzamiento = in.readString();
    }

}
