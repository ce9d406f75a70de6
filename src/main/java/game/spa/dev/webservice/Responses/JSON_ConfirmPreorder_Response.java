/*
 * Stores four values handed in together: an Estado_Conexion_Simple reference and the Result,
 * ExpirationDate and ResultDescription strings. It has the same field layout as the cancel class
 * in this package but no common supertype, so a change to one class is not reflected in the other.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_ConfirmPreorder_Response {


      private Estado_Conexion_Simple Estado_conexon;
      private String Result;
      private String ExpirationDate;
      private String ResultDescription;


    /**
     * Parameters are positional and three of them are Strings, so swapping result, date and
     * description compiles without error.
     */
    public JSON_ConfirmPreorder_Response(Estado_Conexion_Simple estado_conexon, String result, String expirationDate, String resultDescription) {
        Estado_conexon = estado_conexon;
        Result = result;
        ExpirationDate = expirationDate;
        ResultDescription = resultDescription;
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

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public String getResultDescription() {
        return ResultDescription;
    }

    public void setResultDescription(String resultDescription) {
        ResultDescription = resultDescription;
    }
}
