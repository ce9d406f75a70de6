/*
 * Carries the outcome of a read-notification call: a connection status plus a success value kept
 * as text. The constructor sets both, and getters and setters expose them.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_ReadNotification_Response {

    private Estado_Conexion_Simple Estado_conexon;
    private String Success ;

    /**
     * Neither argument is checked for null.
     */
    public JSON_ReadNotification_Response(Estado_Conexion_Simple estado_conexon,String success){
        Estado_conexon = estado_conexon;
        Success = success;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

}
