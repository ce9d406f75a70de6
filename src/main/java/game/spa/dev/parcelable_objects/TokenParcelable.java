/*
 * Holds a result code, a token and an expiration date as strings and serialises them through
 * Android Parcels. writeToParcel writes them in that order, readFromParcel reads them back
 * identically, and CREATOR rebuilds an instance from a parcel.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenParcelable implements Parcelable {

    private String  ResultCode = "";
    /**
     * The token is stored and parceled as plain text, like the other fields.
     */
    private String  Token = "";
    /**
     * Kept only as text; nothing in this class compares it with the current time or rejects
     * expired values.
     */
    private String  ExpirationDate = "";
    
    public TokenParcelable(){
        
    }
    
    public TokenParcelable(Parcel in){
        readFromParcel(in);
    }
    
    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }


    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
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
        // The order ResultCode, Token, ExpirationDate is the parcel layout that readFromParcel
        // depends on.
        dest.writeString(ResultCode);
        dest.writeString(Token);
        dest.writeString(ExpirationDate);
    }
    
    private void readFromParcel(Parcel in){
        ResultCode = in.readString();
        Token = in.readString();
        ExpirationDate = in.readString();
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public TokenParcelable createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which reads the three strings from the
                // parcel's current position.
                return new TokenParcelable(in);
        }

        @Override
        public TokenParcelable[] newArray(int size) {
                return new TokenParcelable[size];
        }
    };
}
