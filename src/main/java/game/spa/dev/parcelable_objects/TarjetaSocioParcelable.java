/*
 * Holds eight text fields for a card account (holder name, card number, points, converted points,
 * Monedero, total, currency type and a wallet-enabled value) and serialises them for Android
 * Parcels. writeToParcel and readFromParcel use one fixed eight-string order that matches the
 * field declarations, and CREATOR rebuilds instances through the Parcel constructor.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TarjetaSocioParcelable implements Parcelable {
    
    private String  NombreApellidos = "";
    private String  CardNumber = "";
    /**
     * Points, converted points, Monedero and Total are kept as strings. Nothing here parses them
     * or does arithmetic, so callers must convert them before any calculation.
     */
    private String  Puntos = "";
    private String  PuntosConvertidos = "";
    private String  Monedero = "";
    private String  Total = "";
    private String  TipoMoneda = "";
    /**
     * This is a string, not a boolean, and the class never interprets its content.
     */
    private String  WalletEnabled = "";
    
    public TarjetaSocioParcelable(){
        
    }
    
    /**
     * The Parcel constructor replaces all eight "" defaults with the parceled values. Any field
     * written as null comes back null.
     */
    public TarjetaSocioParcelable(Parcel in){
        readFromParcel(in);
    }
    
    public String getWalletEnabled() {
        return WalletEnabled;
    }

    public void setWalletEnabled(String walletEnabled) {
        WalletEnabled = walletEnabled;
    }
    
    public String getNombreApellidos() {
        return NombreApellidos;
    }

    public void setNombreApellidos(String nombreApellidos) {
        NombreApellidos = nombreApellidos;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getPuntos() {
        return Puntos;
    }

    public void setPuntos(String puntos) {
        Puntos = puntos;
    }

    public String getPuntosConvertidos() {
        return PuntosConvertidos;
    }

    public void setPuntosConvertidos(String puntosConvertidos) {
        PuntosConvertidos = puntosConvertidos;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getTipoMoneda(){
        return TipoMoneda;
    }
    
    public void setTipoMoneda(String tipoMoneda){
        TipoMoneda = tipoMoneda;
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
        // There are eight positional writes. Monedero goes fifth, between PuntosConvertidos and
        // Total, even though its accessors sit below this method, and readFromParcel must keep
        // exactly this sequence.
        dest.writeString(NombreApellidos);
        dest.writeString(CardNumber);
        dest.writeString(Puntos);
        dest.writeString(PuntosConvertidos);
        dest.writeString(Monedero);
        dest.writeString(Total);
        dest.writeString(TipoMoneda);
        dest.writeString(WalletEnabled);
    }

    /**
     * These accessors sit after writeToParcel, but the field is still serialised. Moving these
     * methods does not change the parcel layout.
     */
    public String getMonedero() {
        return Monedero;
    }

    public void setMonedero(String monedero) {
        Monedero = monedero;
    }
    
    /**
     * Reads strings in the same order writeToParcel wrote them. Reading one too few or one too
     * many would shift every following value, including data of other objects in the same parcel.
     */
    private void readFromParcel(Parcel in){
        NombreApellidos = in.readString();
        CardNumber = in.readString();
        Puntos = in.readString();
        PuntosConvertidos = in.readString();
        Monedero = in.readString();
        Total = in.readString();
        TipoMoneda = in.readString();
        WalletEnabled = in.readString();
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public TarjetaSocioParcelable createFromParcel(Parcel in) {
                // The framework calls this when unparcelling. It delegates to the Parcel
                // constructor, which performs the eight reads.
                return new TarjetaSocioParcelable(in);
        }

        @Override
        public TarjetaSocioParcelable[] newArray(int size) {
                return new TarjetaSocioParcelable[size];
        }
    };
}
