/*
 * Holds product values set together: an Estado_Conexion_Simple reference plus SKU, family, name,
 * PCSN and store strings. Each field is then read or replaced on its own with no checks, so the
 * object can hold any mix of values, nulls included.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;

public class JSON_GetProductBuyInfo_Response {


      private Estado_Conexion_Simple Estado_conexon;
      private String SKU;
      private String Family;
      private String Name;
      private String PCSN;
      private String Store;


    /**
     * Five String parameters follow in the order SKU, family, name, PCSN, store; swapping any two
     * still compiles, so match the order carefully.
     */
    public JSON_GetProductBuyInfo_Response(Estado_Conexion_Simple estado_conexon, String SKU, String family, String name, String PCSN, String store) {
        Estado_conexon = estado_conexon;
        this.SKU = SKU;
        Family = family;
        Name = name;
        this.PCSN = PCSN;
        Store = store;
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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPCSN() {
        return PCSN;
    }

    public void setPCSN(String PCSN) {
        this.PCSN = PCSN;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String store) {
        Store = store;
    }
}
