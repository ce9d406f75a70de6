/*
 * Carries a connection status and a completion value held as text. The constructor sets both
 * together, and getters and setters read or change them.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_RegisterGCM_Response {
    private Estado_Conexion_Simple Estado_conexon;
    private String Completed;

    /**
     * The success argument is stored as Completed, so it is what getCompleted later returns.
     */
    public JSON_RegisterGCM_Response(Estado_Conexion_Simple estado_conexon,String success){
        Estado_conexon = estado_conexon;
        Completed = success;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public String getCompleted() {
        return Completed;
    }

    public void setCompleted(String completed) {
        Completed = completed;
    }
}
