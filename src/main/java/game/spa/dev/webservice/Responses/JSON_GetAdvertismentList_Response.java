/*
 * Wraps an Estado_Conexion_Simple reference together with a list of Advertisment items. Both are
 * stored by reference in the constructor and exposed directly through the accessors.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;
import game.spa.dev.parcelable_objects.Product.Advertisment;

import java.util.ArrayList;

public class JSON_GetAdvertismentList_Response {


      private Estado_Conexion_Simple Estado_conexon;
      /**
       * The getter returns this same ArrayList, so changes made through it alter this object; it
       * may be null or empty.
       */
      private ArrayList<Advertisment> Elementos;



    public JSON_GetAdvertismentList_Response(Estado_Conexion_Simple estado_conexon, ArrayList<Advertisment> elementos) {
        Estado_conexon = estado_conexon;
        Elementos = elementos;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public ArrayList<Advertisment> getElementos() {
        return Elementos;
    }

    public void setElementos(ArrayList<Advertisment> elementos) {
        Elementos = elementos;
    }
}
