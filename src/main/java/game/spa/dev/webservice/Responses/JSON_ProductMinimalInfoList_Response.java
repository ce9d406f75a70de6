/*
 * Wraps an Estado_Conexion_Simple reference together with a list of ProductMinimalInfoNode
 * entries. The constructor stores both references, and the accessors expose or replace them
 * directly, without copying.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;
import game.spa.dev.parcelable_objects.Product.ProductMinimalInfoNode;

import java.util.ArrayList;

public class JSON_ProductMinimalInfoList_Response {


      private Estado_Conexion_Simple Estado_conexon;
      /**
       * getElementos returns this same list, so callers that add or remove entries change this
       * object; it is null if null was passed in.
       */
      private ArrayList<ProductMinimalInfoNode> Elementos;



    public JSON_ProductMinimalInfoList_Response(Estado_Conexion_Simple estado_conexon, ArrayList<ProductMinimalInfoNode> elementos) {
        Estado_conexon = estado_conexon;
        Elementos = elementos;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public ArrayList<ProductMinimalInfoNode> getElementos() {
        return Elementos;
    }

    public void setElementos(ArrayList<ProductMinimalInfoNode> elementos) {
        Elementos = elementos;
    }





}
