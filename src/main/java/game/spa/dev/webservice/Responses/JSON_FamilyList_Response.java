/*
 * Wraps an Estado_Conexion_Simple reference together with a list of ElementoFamiliaParcelable
 * items. The constructor stores both references, and the accessors read or replace them without
 * copying.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.ElementoFamiliaParcelable;
import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

import java.util.ArrayList;

public class JSON_FamilyList_Response {


     private Estado_Conexion_Simple Estado_conexon;
     /**
      * getElementos returns this same list, so adding or removing entries through it changes what
      * this object holds; it is null if null was passed in.
      */
     private ArrayList<ElementoFamiliaParcelable> Elementos;




    public JSON_FamilyList_Response(Estado_Conexion_Simple estado_conexon, ArrayList<ElementoFamiliaParcelable> elementos) {
        Estado_conexon = estado_conexon;
        Elementos = elementos;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public ArrayList<ElementoFamiliaParcelable> getElementos() {
        return Elementos;
    }

    public void setElementos(ArrayList<ElementoFamiliaParcelable> elementos) {
        Elementos = elementos;
    }
}
