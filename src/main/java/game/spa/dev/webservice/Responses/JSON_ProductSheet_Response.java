/*
 * Pairs an Estado_Conexion_Simple reference with a single ProductSheet object. The constructor
 * stores both references, and the accessors read or replace them without copying.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;
import game.spa.dev.parcelable_objects.Product.ProductSheet;

public class JSON_ProductSheet_Response {


      private Estado_Conexion_Simple Estado_conexon;
      /**
       * The getter returns this same ProductSheet instance, so changes a caller makes to it are
       * visible here too.
       */
      private ProductSheet Producto;



    public JSON_ProductSheet_Response(Estado_Conexion_Simple estado_conexon, ProductSheet producto) {
        Estado_conexon = estado_conexon;
        Producto = producto;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public ProductSheet getProducto() {
        return Producto;
    }

    public void setProducto(ProductSheet producto) {
        Producto = producto;
    }
}
