/*
 * Holds values set together in one call: an Estado_Conexion_Simple reference plus result, profile,
 * user name, token and customer number strings. Each field can afterwards be read or replaced on
 * its own, with no checks linking them, so Token may be changed while Result still holds an older
 * value.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_Login_Response {


      private Estado_Conexion_Simple Estado_conexon;
      private String Result;
      private String Profile;
      private String UserName;
      /**
       * Stored and returned as plain text; this object applies no masking or copying, so anyone
       * holding the object can read it.
       */
      private String Token;
      private String CustomerNumber;




    /**
     * Five String parameters follow in the order result, profile, user name, token, customer
     * number; swapping any two still compiles.
     */
    public JSON_Login_Response(Estado_Conexion_Simple estado_conexon, String result, String profile, String userName, String token, String customerNumber) {
        Estado_conexon = estado_conexon;
        Result = result;
        Profile = profile;
        UserName = userName;
        Token = token;
        CustomerNumber = customerNumber;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getProfile() {
        return Profile;
    }

    public void setProfile(String profile) {
        Profile = profile;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getCustomerNumber() {
        return CustomerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        CustomerNumber = customerNumber;
    }
}
