/*
 * Holds product values set together: an Estado_Conexion_Simple reference plus SKU, family,
 * description, availability and return-date strings. Accessors read or replace single fields
 * without validation, so the fields are not kept consistent with one another.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_GetProductRentInfo_Response {


      private Estado_Conexion_Simple Estado_conexon;
      private String SKU;
      private String Family;
      /**
       * The field, getter and setter all use this exact spelling, so code that refers to it must
       * match it.
       */
      private String Descrtiption;
      /**
       * Availability is a String, not a boolean, so callers compare its text; ReturnDate is
       * likewise unparsed text and is not tied to this value here.
       */
      private String Available;
      private String ReturnDate;


    /**
     * Arguments are positional: SKU, family, description, available, return date after the
     * Estado_Conexion_Simple one, and all are stored without checks.
     */
    public JSON_GetProductRentInfo_Response(Estado_Conexion_Simple estado_conexon, String SKU, String family, String descrtiption, String available, String returnDate) {
        Estado_conexon = estado_conexon;
        this.SKU = SKU;
        Family = family;
        Descrtiption = descrtiption;
        Available = available;
        ReturnDate = returnDate;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getFamily() {
        return Family;
    }

    public void setFamily(String family) {
        Family = family;
    }

    public String getDescrtiption() {
        return Descrtiption;
    }

    public void setDescrtiption(String descrtiption) {
        Descrtiption = descrtiption;
    }

    public String getAvailable() {
        return Available;
    }

    public void setAvailable(String available) {
        Available = available;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }
}
