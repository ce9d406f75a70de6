package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Stand-in for the PayPal Android SDK's PayPalPayment: what is to be paid (amount, currency,
 * description, intent, invoice number), passed to {@link PaymentActivity} as an intent extra.
 * {@link #toJSONObject()} gives it in the provider's snake_case shape.
 */
public final class PayPalPayment implements Parcelable {

    public static final String PAYMENT_INTENT_SALE = "sale";
    public static final String PAYMENT_INTENT_AUTHORIZE = "authorize";
    public static final String PAYMENT_INTENT_ORDER = "order";

    private final BigDecimal amount;
    private final String currencyCode;
    private final String shortDescription;
    private final String paymentIntent;
    private String invoiceNumber;

    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }

    public PayPalPayment invoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
        return this;
    }

    /** A payment can be processed when its amount is positive, the currency a 3-letter code, the description set and the intent known. */
    public boolean isProcessable() {
        return amount != null && amount.signum() > 0
                && currencyCode != null && currencyCode.matches("[A-Z]{3}")
                && shortDescription != null && !shortDescription.trim().isEmpty()
                && (PAYMENT_INTENT_SALE.equals(paymentIntent) || PAYMENT_INTENT_AUTHORIZE.equals(paymentIntent)
                || PAYMENT_INTENT_ORDER.equals(paymentIntent));
    }

    /** The payment as JSON: amount (a decimal string), currency_code, short_description, intent, invoice_number if set. */
    public JSONObject toJSONObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("amount", amount != null ? amount.toPlainString() : null);
            json.put("currency_code", currencyCode);
            json.put("short_description", shortDescription);
            json.put("intent", paymentIntent);
            if (invoiceNumber != null) {
                json.put("invoice_number", invoiceNumber);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount != null ? amount.toPlainString() : null);
        dest.writeString(currencyCode);
        dest.writeString(shortDescription);
        dest.writeString(paymentIntent);
        dest.writeString(invoiceNumber);
    }

    public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
        @Override
        public PayPalPayment createFromParcel(Parcel source) {
            String amount = source.readString();
            PayPalPayment payment = new PayPalPayment(amount != null ? new BigDecimal(amount) : null,
                    source.readString(), source.readString(), source.readString());
            return payment.invoiceNumber(source.readString());
        }

        @Override
        public PayPalPayment[] newArray(int size) {
            return new PayPalPayment[size];
        }
    };
}
