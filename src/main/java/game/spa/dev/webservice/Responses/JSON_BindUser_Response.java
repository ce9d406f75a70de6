/*
 * Pairs an Estado_Conexion_Simple reference with a single Result string. The constructor fills
 * both, and the accessors read or overwrite them one at a time with no validation, so a null or
 * empty Result is stored as passed.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_BindUser_Response {


     private Estado_Conexion_Simple Estado_conexon;
     private  String Result;

    public JSON_BindUser_Response(Estado_Conexion_Simple estado_conexon, String result) {
        Estado_conexon = estado_conexon;
        Result = result;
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
}
