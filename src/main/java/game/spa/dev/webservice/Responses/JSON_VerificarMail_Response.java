/*
 * Holds the answer to a mail check: a connection status and a profile value kept as a String. Both
 * are given to the constructor and exposed through getters and setters.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_VerificarMail_Response {

    private Estado_Conexion_Simple Estado_conexon;
    private String Profile;

    /**
     * No argument is validated, so null is stored as is.
     */
    public JSON_VerificarMail_Response(Estado_Conexion_Simple estado_conexon,String profile) {
        this.Estado_conexon = estado_conexon;
        this.Profile = profile;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public String getProfile() {
        return Profile;
    }

    public void setProfile(String profile) {
        Profile = profile;
    }
}
