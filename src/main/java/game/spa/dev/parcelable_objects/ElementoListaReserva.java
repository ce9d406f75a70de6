/*
 * Holds thirteen strings, LocatorNumber through PreorderDate, and carries them across an Android
 * Parcel. Values that behave like flags, such as Active, ClickAndCollect, AllowCancel and
 * AllowConfirm, are stored as text, not booleans, so this class never interprets them.
 * writeToParcel writes the fields in declaration order, and readFromParcel reads them in that same
 * order. The only way into readFromParcel is the Parcel constructor, which
 * CREATOR.createFromParcel calls. The default constructor and the setters fill objects built in
 * code.
 */
package game.spa.dev.parcelable_objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementoListaReserva implements Parcelable {


    private String LocatorNumber;
    private String ExporationDate;
    /**
     * Active and the other flag-like fields keep whatever text the setter or the Parcel supplied.
     * Any meaning given to values such as "true" or "1" belongs to the caller.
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
     * All thirteen fields start as empty strings, so a default object never returns null from a
     * getter until a setter stores null.
     */
    public ElementoListaReserva(){
        this.LocatorNumber="";
        this.ExporationDate ="";
        this.Active="";
        this.ClickAndCollect ="";
        this.RecordId="";
        this.FamilyCode="";
        this.Description="";
        this.SKU="";
        this.AllowCancel ="";
        this.AllowConfirm ="";
        this.StoreName ="";
        this.StoreCode ="";
        this.PreorderDate ="";


    }


    /**
     * Fills the object only from the Parcel and sets no defaults beforehand. A null written on the
     * sending side comes back as null here, not as an empty string.
     */
    public ElementoListaReserva(Parcel in) {
        readFromParcel(in);
    }



    public String getLocatorNumber() {
        return LocatorNumber;	}
    public void setLocatorNumber(String locatorNumber) {

        this.LocatorNumber = locatorNumber;}

    public String getExporationDate() {
        return ExporationDate;	}
    public void setExporationDate(String exporationDate) {

        this.ExporationDate = exporationDate;}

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
    public void setSKU(String sKU) {

        this.SKU = sKU;        }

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
     * createFromParcel builds a new object by reading the Parcel in place. newArray allocates an
     * array of the given size whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ElementoListaReserva createFromParcel(Parcel in) {
            return new ElementoListaReserva(in);
        }

        @Override
        public ElementoListaReserva[] newArray(int size) {
            return new ElementoListaReserva[size];
        }
    };

    /**
     * Returns the same static CREATOR instance, for code that reaches it through a method instead
     * of the field.
     */
    public static Creator getCreator() {
        return CREATOR;
    }

    /**
     * Returns 0 because every field is a String, so the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen writes in declaration order. readFromParcel mirrors this sequence exactly, so
        // adding, removing or reordering a field means editing both methods at the same position.
        dest.writeString(LocatorNumber);
        dest.writeString(ExporationDate);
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
     * Each readString consumes the next string. If this sequence differs from writeToParcel by
     * even one step, for example reading SKU before Description, the two values swap and every
     * later field stays correct only by accident.
     */
    private void readFromParcel(Parcel in) {
        LocatorNumber = in.readString();
        ExporationDate = in.readString();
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
