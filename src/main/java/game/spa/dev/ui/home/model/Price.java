/*
 * Parcelable model of one price or purchase option. Gson fills it from keys such as "Type",
 * "Name", "Sku" and "Prize", and a Parcel carries it between Android components. All eleven fields
 * are strings, including isDirectBuy, isReserveEnabled and isCnCEnabled. The Parcel constructor
 * must read fields in the order writeToParcel writes them; the copy constructor copies each field
 * directly. The Types and Names enums hold display texts.
 */
package game.spa.dev.ui.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Price implements Parcelable {
    /**
     * toString returns the stored text and toStringUpperCase upper-cases it in the default locale.
     * For example, DIGITAL gives "Digital" and usually "DIGITAL", but a Turkish locale turns each
     * i into a dotted capital I.
     */
    public enum Types {
        DIGITAL("Digital");

        private final String text;

        Types(String text) {
            this.text = text;
        }

        public String toStringUpperCase() {
            return this.text.toUpperCase();
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Same text handling as Types. BUY_ONLINE.toString() gives "Comprar online", and
     * toStringUpperCase gives "COMPRAR ONLINE" under the default locale.
     */
    public enum Names {
        BUY_AT_SHOP("Comprar en tienda"),
        BUY_ONLINE("Comprar online");

        private final String text;

        Names(String text) {
            this.text = text;
        }

        public String toStringUpperCase() {
            return this.text.toUpperCase();
        }

        @Override
        public String toString() {
            return text;
        }
    }

    @SerializedName("Type")
    private String type;

    @SerializedName("Name")
    private String name;

    @SerializedName("Sku")
    private String sku;

    /**
     * Gson fills price only from the exact key "Prize". A JSON key spelled "Price" is ignored and
     * the field stays null.
     */
    @SerializedName("Prize")
    private String price;

    /**
     * Keys are matched case-sensitively, so "color" and "url" must arrive in lower case while the
     * other keys start with a capital.
     */
    @SerializedName("color")
    private String color;

    @SerializedName("url")
    private String url;

    @SerializedName("isDirectBuy")
    private String isDirectBuy;

    @SerializedName("isReserveEnabled")
    private String isReserveEnabled;

    @SerializedName("isCnCEnabled")
    private String isCnCEnabled;

    @SerializedName("CampaignID")
    private String campaignId;

    @SerializedName("ReserveMode")
    private String reserveMode;


    /**
     * Reads in the same order writeToParcel writes: name, sku, type, price, color, url, the three
     * flags, campaignId, reserveMode. This differs from field declaration order. Changing only one
     * side shifts every later value into the wrong field.
     */
    public Price(Parcel parcel) {
        name = parcel.readString();
        sku = parcel.readString();
        type = parcel.readString();
        price = parcel.readString();
        color = parcel.readString();
        url = parcel.readString();
        isDirectBuy = parcel.readString();
        isReserveEnabled = parcel.readString();
        isCnCEnabled = parcel.readString();
        campaignId = parcel.readString();
        reserveMode = parcel.readString();
    }

    /**
     * Copies every field from the source, which must not be null. Strings are immutable, so later
     * setter calls on either object do not affect the other.
     */
    public Price(Price price) {
        name = price.name;
        sku = price.sku;
        type = price.type;
        this.price = price.price;
        color = price.color;
        url = price.url;
        isDirectBuy = price.isDirectBuy;
        isReserveEnabled = price.isReserveEnabled;
        isCnCEnabled = price.isCnCEnabled;
        campaignId = price.campaignId;
        reserveMode = price.reserveMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }


    public String getIsDirectBuy() {
        return isDirectBuy;
    }

    public void setIsDirectBuy(String isDirectBuy) {
        this.isDirectBuy = isDirectBuy;
    }

    public String getIsReserveEnabled() {
        return isReserveEnabled;
    }

    public void setIsReserveEnabled(String isReserveEnabled) {
        this.isReserveEnabled = isReserveEnabled;
    }

    public String getIsCnCEnabled() {
        return isCnCEnabled;
    }

    public void setIsCnCEnabled(String isCnCEnabled) {
        this.isCnCEnabled = isCnCEnabled;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getReserveMode() {
        return reserveMode;
    }

    public void setReserveMode(String reserveMode) {
        this.reserveMode = reserveMode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(sku);
        parcel.writeString(type);
        parcel.writeString(price);
        parcel.writeString(color);
        parcel.writeString(url);
        parcel.writeString(isDirectBuy);
        parcel.writeString(isReserveEnabled);
        parcel.writeString(isCnCEnabled);
        parcel.writeString(campaignId);
        parcel.writeString(reserveMode);
    }

    /**
     * Android uses CREATOR to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, and newArray gives a typed array of the requested size filled with nulls.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Price createFromParcel(Parcel source) {
            return new Price(source);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
