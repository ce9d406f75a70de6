/*
 * Holds one set of promotion values: an Estado_Conexion_Simple reference plus description, promo
 * code and expiry date strings. The constructor fills all four fields at once, and each getter or
 * setter reads or replaces one field with no checks, so any argument, null included, is kept
 * exactly as given.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_ActivePromotions_Response {


      private Estado_Conexion_Simple Estado_conexon;
      private String Description;
      private String PromoCode;
      /**
       * The expiry date stays a String; nothing here parses it or checks its format, so callers
       * must do that themselves.
       */
      private  String ExpDate;



    public JSON_ActivePromotions_Response(Estado_Conexion_Simple estado_conexon, String description, String promoCode, String expDate) {
        Estado_conexon = estado_conexon;
        Description = description;
        PromoCode = promoCode;
        ExpDate = expDate;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPromoCode() {
        return PromoCode;
    }

    public void setPromoCode(String promoCode) {
        PromoCode = promoCode;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public void setExpDate(String expDate) {
        ExpDate = expDate;
    }
}
