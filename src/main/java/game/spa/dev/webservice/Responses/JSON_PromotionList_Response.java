/*
 * Pairs a connection status with a list of promotions. The constructor sets both, and plain
 * getters and setters read or replace them.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;
import game.spa.dev.parcelable_objects.PromocionParcelable;

import java.util.ArrayList;

public class JSON_PromotionList_Response {

    private Estado_Conexion_Simple Estado_conexon;
    private ArrayList<PromocionParcelable> Elementos;

    /**
     * Keeps the caller's list itself, with no copy or null check, so later edits to that list show
     * through getElementos.
     */
    public JSON_PromotionList_Response(Estado_Conexion_Simple Estado_conexon,ArrayList<PromocionParcelable> elementos) {
        this.Estado_conexon = Estado_conexon;
        this.Elementos = elementos;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public ArrayList<PromocionParcelable> getElementos() {
        return Elementos;
    }

    public void setElementos(ArrayList<PromocionParcelable> elementos) {
        Elementos = elementos;
    }
}
