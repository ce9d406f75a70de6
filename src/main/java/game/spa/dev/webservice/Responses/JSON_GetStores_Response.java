/*
 * Wraps an Estado_Conexion_Simple reference together with a list of TiendaParcelable entries. The
 * constructor stores both references, and the accessors read or replace them directly, without
 * copying.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;
import game.spa.dev.parcelable_objects.TiendaParcelable;

import java.util.ArrayList;

public class JSON_GetStores_Response {


     private Estado_Conexion_Simple Estado_conexon;
     /**
      * getTiendas returns this same ArrayList, so changes made through it alter this object; it
      * may be null or empty.
      */
     private ArrayList<TiendaParcelable> Tiendas;




    public JSON_GetStores_Response(Estado_Conexion_Simple estado_conexon, ArrayList<TiendaParcelable> tiendas) {
        Estado_conexon = estado_conexon;
        Tiendas = tiendas;

    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public ArrayList<TiendaParcelable> getTiendas() {
        return Tiendas;
    }

    public void setTiendas(ArrayList<TiendaParcelable> tiendas) {
        Tiendas = tiendas;
    }





}
