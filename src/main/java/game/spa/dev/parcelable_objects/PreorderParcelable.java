/*
 * Holds thirteen strings, LocatorNumber through PreorderDate, and carries them across an Android
 * Parcel. The no-arg constructor assigns nothing, so every field of a new object is null until its
 * setter runs. Parcel.writeString accepts null and readString returns null for it, so such an
 * object round-trips with its nulls intact. writeToParcel and readFromParcel keep one shared field
 * order, and CREATOR reaches readFromParcel only through the Parcel constructor.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PreorderParcelable implements Parcelable {

    private String LocatorNumber;
    private String ExpirationDate;
    /**
     * Active, ClickAndCollect, AllowCancel and AllowConfirm are plain strings. This class neither
     * parses nor validates them, so their meaning is up to whoever sets and reads them.
     */
    private String Active;
    private String ClickAndCollect;
    private String RecordId;
    private String FamilyCode;
    private String Description;
    private String SKU;
    private String AllowCancel;
    private String AllowConfirm;
    private String StoreName;
    private String StoreCode;
    private String PreorderDate;





    /**
     * No field is assigned here, so all thirteen keep Java's default null. Code that reads a
     * getter before the matching setter has run must handle null, for example before calling
     * equals on the result.
     */
    public PreorderParcelable(){

    }


    /**
     * Builds the object only from the Parcel, with no defaults set beforehand. The field values
     * are exactly the strings, or nulls, that writeToParcel put on the other side.
     */
    public PreorderParcelable(Parcel in) {
        readFromParcel(in);
    }



    public String getLocatorNumber() {
        return LocatorNumber;	}
    public void setLocatorNumber(String locatorNumber) {

        this.LocatorNumber = locatorNumber;}

    public String getExpirationDate() {
        return ExpirationDate;	}
    public void setExpirationDate(String expirationDate) {

        this.ExpirationDate = expirationDate;}

    public String getActive() {
        return Active;	}
    public void setActive(String active) {

        this.Active = active;}

    public String getClickAndCollect() {
        return ClickAndCollect;  }
    public void setClickAndCollect(String clickAndCollect) {

        this.ClickAndCollect = clickAndCollect; 		 }

    public String getRecordId() {
        return RecordId;  }
    public void setRecordId(String recordId) {

        this.RecordId = recordId;       		 }

    public String getFamilyCode() {
        return FamilyCode;      }
    public void setFamilyCode(String familyCode) {

        this.FamilyCode = familyCode;                   }

    public String getDescription() {
        return Description;    }
    public void setDescription(String description) {

        this.Description = description;     }

    public String getSKU() {
        return SKU;        }
    public void setSKU(String SKU) {

        this.SKU = SKU;        }

    public String getAllowCancel() {
        return AllowCancel;        }
    public void setAllowCancel(String allowCancel) {

        this.AllowCancel = allowCancel;      }

    public String getAllowConfirm() {
        return AllowConfirm;       }
    public void setAllowConfirm(String allowConfirm) {

        this.AllowConfirm = allowConfirm;        }


    public String getStoreName() {
        return StoreName;       }
    public void setStoreName(String storeName) {

        this.StoreName = storeName;    }

    public String getStoreCode() {
        return StoreCode;       }
    public void setStoreCode(String storeCode) {

        this.StoreCode = storeCode;    }

    public String getPreorderDate() {
        return PreorderDate;       }
    public void setPreorderDate(String preorderDate) {

        this.PreorderDate = preorderDate;    }




    /**
     * Android looks up this static CREATOR when unparceling. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size whose slots are all
     * null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public PreorderParcelable createFromParcel(Parcel in) {
            return new PreorderParcelable(in);
        }

        @Override
        public PreorderParcelable[] newArray(int size) {
            return new PreorderParcelable[size];
        }
    };

    /**
     * Returns the same static CREATOR instance, for callers that want it through a method instead
     * of the field.
     */
    public static Creator getCreator() {
        return CREATOR;
    }

    /**
     * Returns 0 because every field is a String, so the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes thirteen fields, LocatorNumber through PreorderDate, in this order. readFromParcel
        // reads exactly these thirteen in the same order, so a field added here must be added there
        // at the same place.
        dest.writeString(LocatorNumber);
        dest.writeString(ExpirationDate);
        dest.writeString(Active);
        dest.writeString(ClickAndCollect);
        dest.writeString(RecordId);
        dest.writeString(FamilyCode);
        dest.writeString(Description);
        dest.writeString(SKU);
        dest.writeString(AllowCancel);
        dest.writeString(AllowConfirm);
        dest.writeString(StoreName);
        dest.writeString(StoreCode);
        dest.writeString(PreorderDate);

}

    /**
     * Each readString takes the next value from the Parcel's current position. The order of these
     * assignments, not the field names, therefore decides where data lands. Reading ExpirationDate
     * before LocatorNumber, for example, would swap the two values.
     */
    private void readFromParcel(Parcel in) {
        LocatorNumber = in.readString();
        ExpirationDate = in.readString();
        Active = in.readString();
        ClickAndCollect = in.readString();
        RecordId = in.readString();
        FamilyCode = in.readString();
        Description = in.readString();
        SKU = in.readString();
        AllowCancel = in.readString();
        AllowConfirm = in.readString();
        StoreName = in.readString();
        StoreCode = in.readString();
        PreorderDate = in.readString();

    }


}
