/*
 * Stores four values handed in together: an Estado_Conexion_Simple reference and the Result,
 * ExpirationDate and ResultDescription strings. Its fields match the confirm class in this package
 * by name and type, yet neither class extends the other or a shared type, so code cannot treat
 * them interchangeably.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_CancelPreorder_Response {


      private Estado_Conexion_Simple Estado_conexon;
      private String Result;
      private String ExpirationDate;
      private String ResultDescription;



    /**
     * Arguments are stored as given with no null checks, and ExpirationDate keeps whatever text is
     * passed, unparsed.
     */
    public JSON_CancelPreorder_Response(Estado_Conexion_Simple estado_conexon, String result, String expirationDate, String resultDescription) {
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
