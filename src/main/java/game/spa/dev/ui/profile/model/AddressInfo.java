/*
 * Plain holder for a delivery address entered in the address form, filled through its setters
 * before the add or update request is built. Unlike DeliveryModel, the id and province code are
 * ints here.
 */
package game.spa.dev.ui.profile.model;

/**
 * Delivery address as the address form sends it to AddNewDeliveryAddress / UpdateDeliveryAddress.
 * The id is only used when updating.
 */
public class AddressInfo {

    /**
     * Defaults to 0 when never set, as for a new address that has no server id yet.
     */
    private int id;
    private String name;
    private String address;
    private String cityCode;
    /**
     * An int, unlike cityCode and countryCode, which are text, so a province code taken from
     * DeliveryModel's text needs a number parse first.
     */
    private int provinceCode;
    private String countryCode;
    private String postalCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
