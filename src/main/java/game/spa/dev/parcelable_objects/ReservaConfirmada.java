/*
 * Keeps a result, an expiration date and a result description as plain strings and serialises them
 * through Parcel. writeToParcel and readFromParcel share the order Result, ExpirationDate,
 * ResultDescription, and CREATOR rebuilds objects via the Parcel constructor.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ReservaConfirmada implements Parcelable {

    private String  Result = "";
    /**
     * The date is stored and passed along as text only. It is never interpreted, compared or
     * validated here.
     */
    private String  ExpirationDate = "";
    private String  ResultDescription = "";
    
    public ReservaConfirmada(){
        
    }
    
    public ReservaConfirmada(Parcel in){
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
     * this. distinguishes the field from the same-named parameter; dropping it would leave the
     * field unchanged.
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
        // Writing is positional, so reordering these lines without changing readFromParcel would
        // hand each value to the wrong field on the receiving side.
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
        public ReservaConfirmada createFromParcel(Parcel in) {
                // newArray below returns arrays whose slots are all null, while this method
                // returns a fully populated instance.
                return new ReservaConfirmada(in);
        }

        @Override
        public ReservaConfirmada[] newArray(int size) {
                return new ReservaConfirmada[size];
        }
    };
    
}
