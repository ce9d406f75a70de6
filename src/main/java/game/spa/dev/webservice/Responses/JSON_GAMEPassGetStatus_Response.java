/*
 * Pairs an Estado_Conexion_Simple reference with a single Result string. The constructor sets both
 * fields, and the getters and setters expose them directly with no validation or copying.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_GAMEPassGetStatus_Response {



      private Estado_Conexion_Simple Estado_conexon;
      private String Result;


    public JSON_GAMEPassGetStatus_Response(Estado_Conexion_Simple estado_conexon, String result) {
        this.Estado_conexon = estado_conexon;
        this.Result = result;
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
