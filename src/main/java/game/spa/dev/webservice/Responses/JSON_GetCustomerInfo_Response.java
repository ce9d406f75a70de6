/*
 * Holds the customer values set together in one call: an Estado_Conexion_Simple reference and ten
 * strings covering name, card number, points, wallet, total, money type, flags and default store.
 * Each field is then read or replaced on its own through its getter and setter, with no checks,
 * conversion or cross-field consistency.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_GetCustomerInfo_Response {


     private Estado_Conexion_Simple Estado_conexon;
     private String CustomerName;
     private String CardNumber;
     /**
      * Numbers are kept as Strings, so arithmetic on Points, PointsToEuros, Wallet or Total
      * requires parsing first, and parsing can fail if the text is empty or not numeric.
      */
     private String Points;
     private String PointsToEuros;
     private String Wallet;
     /**
      * Total is stored independently; nothing here recomputes it when Wallet or the points fields
      * change.
      */
     private String Total;
     private String MoneyType;
     /**
      * Both flags are Strings rather than booleans, so callers must compare the text themselves;
      * null is also possible.
      */
     private String WalletEnabled;
     private String VirtualCardActive;
     private String DefaultStore;



    /**
     * Ten String parameters follow in a fixed order (name, card number, points, points to euros,
     * wallet, total, money type, wallet enabled, virtual card active, default store); any two
     * swapped still compile, so check the order at every call.
     */
    public JSON_GetCustomerInfo_Response(Estado_Conexion_Simple estado_conexon, String customerName, String cardNumber, String points, String pointsToEuros, String wallet, String total, String moneyType, String walletEnabled, String virtualCardActive, String defaultStore) {
        Estado_conexon = estado_conexon;
        CustomerName = customerName;
        CardNumber = cardNumber;
        Points = points;
        PointsToEuros = pointsToEuros;
        Wallet = wallet;
        Total = total;
        MoneyType = moneyType;
        WalletEnabled = walletEnabled;
        VirtualCardActive = virtualCardActive;
        DefaultStore = defaultStore;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public String getPointsToEuros() {
        return PointsToEuros;
    }

    public void setPointsToEuros(String pointsToEuros) {
        PointsToEuros = pointsToEuros;
    }

    public String getWallet() {
        return Wallet;
    }

    public void setWallet(String wallet) {
        Wallet = wallet;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getMoneyType() {
        return MoneyType;
    }

    public void setMoneyType(String moneyType) {
        MoneyType = moneyType;
    }

    public String getWalletEnabled() {
        return WalletEnabled;
    }

    public void setWalletEnabled(String walletEnabled) {
        WalletEnabled = walletEnabled;
    }

    public String getVirtualCardActive() {
        return VirtualCardActive;
    }

    public void setVirtualCardActive(String virtualCardActive) {
        VirtualCardActive = virtualCardActive;
    }

    public String getDefaultStore() {
        return DefaultStore;
    }

    public void setDefaultStore(String defaultStore) {
        DefaultStore = defaultStore;
    }
}
