/*
 * Wraps an Estado_Conexion_Simple reference together with a list of PreorderParcelable entries.
 * The constructor stores both references as given, and the accessors read or replace them without
 * copying.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;
import game.spa.dev.parcelable_objects.PreorderParcelable;

import java.util.ArrayList;

public class JSON_GetCustomerPreorders_Response {


      private Estado_Conexion_Simple Estado_conexon;
      /**
       * getPreorders returns this same list, so callers that modify it change this object's
       * contents; it is null if the constructor or the setter was given null.
       */
      private ArrayList<PreorderParcelable> preorders;



    public JSON_GetCustomerPreorders_Response(Estado_Conexion_Simple estado_conexon, ArrayList<PreorderParcelable> preorders) {
        Estado_conexon = estado_conexon;
        this.preorders = preorders;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public ArrayList<PreorderParcelable> getPreorders() {
        return preorders;
    }

    public void setPreorders(ArrayList<PreorderParcelable> preorders) {
        this.preorders = preorders;
    }
}
