/*
 * Holds one stored transaction (invoice number, raw payload text and retry count). It can be
 * passed between Android components as a Parcelable, and PendingTransactionHelper maps it to and
 * from rows of the pending_transaction table.
 */
package game.spa.dev.util.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PendingTransaction implements Parcelable {
    private String invoiceNumber;
    private String raw;
    private int retries;

    /**
     * Retry count that marks a transaction as no longer retried; the helper's two queries split
     * rows on whether they equal this value.
     */
    public static final int STOP_RETRIES = -999;
    public static final int ASK_RETRY = 1;

    public PendingTransaction(String invoiceNumber, String raw, int retries) {
        this.invoiceNumber = invoiceNumber;
        this.raw = raw;
        this.retries = retries;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the fields.
     */
    protected PendingTransaction(Parcel in) {
        invoiceNumber = in.readString();
        raw = in.readString();
        retries = in.readInt();
    }

    public static final Creator<PendingTransaction> CREATOR = new Creator<PendingTransaction>() {
        @Override
        public PendingTransaction createFromParcel(Parcel in) {
            return new PendingTransaction(in);
        }

        @Override
        public PendingTransaction[] newArray(int size) {
            return new PendingTransaction[size];
        }
    };

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getRaw() {
        return raw;
    }

    public int getRetries() {
        return retries;
    }

    public void increaseRetries() {
        retries = retries + 1;
    }

    public void setStopRetries() {
        retries = STOP_RETRIES;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(invoiceNumber);
        parcel.writeString(raw);
        parcel.writeInt(retries);
    }
}
