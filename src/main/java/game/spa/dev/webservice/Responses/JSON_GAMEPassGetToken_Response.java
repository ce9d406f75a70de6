/*
 * Holds four values set together: an Estado_Conexion_Simple reference, a Result string, a Token
 * string and that token's expiration date string. Each field can then be read or replaced on its
 * own, so a caller may update Token without updating TokenExpirationDate.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_GAMEPassGetToken_Response {



      private Estado_Conexion_Simple Estado_conexon;
      private String Result;
      private String Token;
      /**
       * Kept as text; comparing it with the current time requires the caller to parse it first.
       */
      private String TokenExpirationDate;


    /**
     * All three String parameters follow the Estado_Conexion_Simple one in a fixed order, so
     * passing token and date swapped still compiles.
     */
    public JSON_GAMEPassGetToken_Response(Estado_Conexion_Simple estado_conexon, String result, String token, String tokenExpirationDate) {
        Estado_conexon = estado_conexon;
        Result = result;
        Token = token;
        TokenExpirationDate = tokenExpirationDate;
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

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getTokenExpirationDate() {
        return TokenExpirationDate;
    }

    public void setTokenExpirationDate(String tokenExpirationDate) {
        TokenExpirationDate = tokenExpirationDate;
    }





}
