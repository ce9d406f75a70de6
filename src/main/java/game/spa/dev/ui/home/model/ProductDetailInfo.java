package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the "Product" node of a product sheet.
 */
public class ProductDetailInfo {

    @SerializedName("SKU")
    private String sku;

    @SerializedName("Name")
    private String name;

    @SerializedName("urlCover")
    private String urlCover;

    @SerializedName("Description")
    private String description;

    @SerializedName("ReleaseDate")
    private String releaseDate;

    @SerializedName("Genres")
    private String genres;

    /**
     * PEGI age as numeric text, for example "18".
     */
    @SerializedName("Pegi")
    private String pegi;

    @SerializedName("AvailableText")
    private String availableText;

    /**
     * Colour of the availability text, as "#RRGGBB".
     */
    @SerializedName("AvailableColor")
    private String availableColor;

    @SerializedName("HasGoodiesNew")
    private String hasGoodiesNew;

    @SerializedName("HasGoodiesESD")
    private String hasGoodiesESD;

    @SerializedName("Prizes")
    private Price[] prices;

    /**
     * The server's key is spelled "Screeshots".
     */
    @SerializedName("Screeshots")
    private Screenshots[] screenshots;

    @SerializedName("ListProductTypeGoodies")
    private Goody[] listProductTypeGoodies;

    /**
     * Display lines ("-Name: value") built by the interactor from the server's "Characteristics"
     * object. Not bound to that key (Gson matches keys exactly), but kept under its own name so it
     * survives the JSON the sheet is passed on as.
     */
    private ArrayList<String> characteristics;

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getUrlCover() {
        return urlCover;
    }

    public String getDescription() {
        return description;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getGenres() {
        return genres;
    }

    public String getPegi() {
        return pegi;
    }

    public String getAvailableText() {
        return availableText;
    }

    public String getAvailableColor() {
        return availableColor;
    }

    public String getHasGoodiesNew() {
        return hasGoodiesNew;
    }

    public String getHasGoodiesESD() {
        return hasGoodiesESD;
    }

    public Price[] getPrices() {
        return prices;
    }

    public Screenshots[] getScreenshots() {
        return screenshots;
    }

    public Goody[] getListProductTypeGoodies() {
        return listProductTypeGoodies;
    }

    public ArrayList<String> getCharacteristics() {
        return characteristics;
    }

    public void setCharacteristics(ArrayList<String> characteristics) {
        this.characteristics = characteristics;
    }
}
