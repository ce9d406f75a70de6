/*
 * Describes a store with nine text fields (name, postal code, latitude, telephone, address, store
 * code, one further zone field, longitude and city) and lets it travel in a Parcel. writeToParcel
 * writes the fields in declaration order, readFromParcel restores them in that order, and CREATOR
 * calls the Parcel constructor for the framework.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TiendaParcelable implements Parcelable {
    
    private String  Name = "";
    private String  PostalCode = "";
    /**
     * Coordinates are plain strings, not numbers, and nothing converts them here. Latitude is the
     * third value in the parcel and longitude the eighth, so they are not adjacent.
     */
    private String  GPS_Latitude = "";
    private String  Telephone = "";
    private String  Address = "";
    private String  StoreCode = "";
    private String  NintendoZone = "";
    private String  GPS_Longitude = "";
    private String  City = "";
    
    public TiendaParcelable(){
        
    }
    
    /**
     * Fills all nine fields from a parcel written by writeToParcel, in the same sequence.
     */
    public TiendaParcelable(Parcel in){
        readFromParcel(in);
    }
    
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getGPS_Latitude() {
        return GPS_Latitude;
    }

    /**
     * The parameter has the field's exact name, so this. is needed for the assignment to reach the
     * field.
     */
    public void setGPS_Latitude(String GPS_Latitude) {
        this.GPS_Latitude = GPS_Latitude;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String getNintendoZone() {
        return NintendoZone;
    }

    public void setNintendoZone(String nintendoZone) {
        NintendoZone = nintendoZone;
    }

    public String getGPS_Longitude() {
        return GPS_Longitude;
    }

    /**
     * The same shadowing applies here as in setGPS_Latitude.
     */
    public void setGPS_Longitude(String GPS_Longitude) {
        this.GPS_Longitude = GPS_Longitude;
    }

    public String getCity(){
        return City;
    }
    
    public void setCity(String city){
        City = city;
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
        // There are nine positional writes ending with City. Adding a field means appending a
        // write here and a matching read at the same place in readFromParcel; otherwise City and
        // everything after it would be read from the wrong slot.
        dest.writeString(Name);
        dest.writeString(PostalCode);
        dest.writeString(GPS_Latitude);
        dest.writeString(Telephone);
        dest.writeString(Address);
        dest.writeString(StoreCode);
        dest.writeString(NintendoZone);
        dest.writeString(GPS_Longitude);
        dest.writeString(City);
    }
    
    /**
     * Reads exactly nine strings in the write order. For example, the third string goes to
     * GPS_Latitude and the eighth to GPS_Longitude; swapping them would exchange the coordinates.
     */
    private void readFromParcel(Parcel in){
        Name = in.readString();
        PostalCode = in.readString();
        GPS_Latitude = in.readString();
        Telephone = in.readString();
        Address = in.readString();
        StoreCode = in.readString();
        NintendoZone = in.readString();
        GPS_Longitude = in.readString();
        City = in.readString();
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public TiendaParcelable createFromParcel(Parcel in) {
                // Every unparcelled store is a new instance built by the Parcel constructor.
                return new TiendaParcelable(in);
        }

        @Override
        public TiendaParcelable[] newArray(int size) {
                return new TiendaParcelable[size];
        }
    };
}
