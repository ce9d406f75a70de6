/*
 * Holds three text values, a result, an expiration date and a result description, and makes them
 * parcelable. writeToParcel writes them in declaration order, the Parcel constructor reads them
 * back in that order, and CREATOR exposes that constructor to the framework.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ReservaCancelada implements Parcelable {

    private String  Result = "";
    /**
     * This value is kept as raw text. Nothing in the class parses it or checks that it is a valid
     * date.
     */
    private String  ExpirationDate = "";
    private String  ResultDescription = "";
    
    public ReservaCancelada(){
        
    }
    
    public ReservaCancelada(Parcel in){
        readFromParcel(in);
    }
    
    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }


    public String getExpirationDate() {
        return ExpirationDate;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the assignment would
     * only change the parameter.
     */
    public void setExpirationDate(String ExpirationDate) {
        this.ExpirationDate = ExpirationDate;
    }

    public String getResultDescription(){
        return ResultDescription;
    }
    
    public void setResultDescription(String resultDescription){
        ResultDescription = resultDescription;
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
        // The three strings form the parcel layout in this exact order, and readFromParcel must
        // read them back identically.
        dest.writeString(Result);
        dest.writeString(ExpirationDate);
        dest.writeString(ResultDescription);
    }
    
    private void readFromParcel(Parcel in){
        Result = in.readString();
        ExpirationDate = in.readString();
        ResultDescription = in.readString();
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ReservaCancelada createFromParcel(Parcel in) {
                // Each call returns a fresh object filled from the parcel's current read position.
                return new ReservaCancelada(in);
        }

        @Override
        public ReservaCancelada[] newArray(int size) {
                return new ReservaCancelada[size];
        }
    };
    
}
