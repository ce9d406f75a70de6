/*
 * Holds the answer to a card check: a connection status, three hash strings, and a state with its
 * message. The constructor fills every field at once, and each field has its own getter and
 * setter.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_VerificarTarjeta_Response {

    private Estado_Conexion_Simple Estado_conexon;
    private String CHash;
    private String State;
    private String StateMsg;
    private String DHash;
    private String EHash;

    /**
     * The parameters come in a different order from the fields: the three hashes first, then State
     * and StateMsg. All five are Strings, so swapping two still compiles, and each caller's
     * argument order must match this one.
     */
    public JSON_VerificarTarjeta_Response(Estado_Conexion_Simple estado_conexon, String CHash,String DHash,String EHash,String State, String StateMsg) {
        Estado_conexon = estado_conexon;
        this.CHash = CHash;
        this.DHash = DHash;
        this.EHash = EHash;
        this.State = State;
        this.StateMsg = StateMsg;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public String getCHash() {
        return CHash;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getStateMsg() {
        return StateMsg;
    }

    public void setStateMsg(String stateMsg) {
        StateMsg = stateMsg;
    }

    public void setCHash(String CHash) {
        this.CHash = CHash;
    }

    public String getDHash() {
        return DHash;
    }

    public void setDHash(String DHash) {
        this.DHash = DHash;
    }

    public String getEHash() {
        return EHash;
    }

    public void setEHash(String EHash) {
        this.EHash = EHash;
    }
}
