/*
 * Holds five strings, NIF, NumTarjeta, CodPostal, Email and Pass, and carries them across an
 * Android Parcel in that order. Each value is written with writeString as given. No field is
 * formatted, validated or transformed here. New objects start with empty strings. Objects rebuilt
 * by CREATOR through the Parcel constructor hold exactly what was written, null included.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RegistroCompletoParcelable implements Parcelable {

    private String NIF;
    private String NumTarjeta;
    private String CodPostal;
    private String Email;
    private String Pass;


    /**
     * All five fields start as empty strings, so getters on a fresh object return "" until a
     * setter stores another value.
     */
    public RegistroCompletoParcelable(){
        this.NIF ="";
        this.NumTarjeta ="";
        this.CodPostal ="";
        this.Email ="";
        this.Pass ="";

    }


    public RegistroCompletoParcelable(Parcel in) {
        readFromParcel(in);
    }



    public String getNIF() {
        return NIF;	}
    public void setNIF(String nIF) {

        this.NIF = nIF;}

    public String getNumTarjeta() {
        return NumTarjeta;	}
    public void setNumTarjeta(String numTarjeta) {

        this.NumTarjeta = numTarjeta;}


    public String getCodPostal() {
        return CodPostal; }
    public void setCodPostal(String codPostal) {

        this.CodPostal = codPostal;		 }


    public String getEmail() {
        return Email;  }
    public void setEmail(String email) {

        this.Email = email; 		 }

    public String getPass() {
        return Pass;  }
    public void setPass(String pass) {

        this.Pass = pass;  		 }




    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the given
     * size whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public RegistroCompletoParcelable createFromParcel(Parcel in) {
            return new RegistroCompletoParcelable(in);
        }

        @Override
        public RegistroCompletoParcelable[] newArray(int size) {
            return new RegistroCompletoParcelable[size];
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
     * Writes the fields in declaration order. readFromParcel relies on this exact sequence, so a
     * new field must go into both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(NIF);
        dest.writeString(NumTarjeta);
        dest.writeString(CodPostal);
        dest.writeString(Email);
        dest.writeString(Pass);
    }

    /**
     * Each readString consumes the next value. Swapping, say, the Email and Pass lines on only one
     * side would exchange those two values on arrival.
     */
    private void readFromParcel(Parcel in) {
        NIF = in.readString();
        NumTarjeta = in.readString();
        CodPostal = in.readString();
        Email = in.readString();
        Pass = in.readString();



    }

}
