package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the PayPal Android SDK's PaymentConfirmation: the proof of an approved payment,
 * returned by {@link PaymentActivity} with RESULT_OK. {@link #toJSONObject()} gives the
 * provider's JSON as received, in its snake_case shape:
 * <pre>
 * {"client": {"environment": ..., "paypal_sdk_version": ..., "platform": "Android", "product_name": ...},
 *  "response": {"create_time": ..., "id": ..., "intent": ..., "state": "approved"},
 *  "response_type": "payment"}
 * </pre>
 */
public final class PaymentConfirmation implements Parcelable {

    private final String json;
    private final PayPalPayment payment;

    PaymentConfirmation(String json, PayPalPayment payment) {
        this.json = json;
        this.payment = payment;
    }

    public PayPalPayment getPayment() {
        return payment;
    }

    /** A fresh copy of the confirmation JSON each call. */
    public JSONObject toJSONObject() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException("confirmation is not a JSON object: " + json, e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
        dest.writeParcelable(payment, flags);
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel source) {
            String json = source.readString();
            PayPalPayment payment = source.readParcelable(PayPalPayment.class.getClassLoader());
            return new PaymentConfirmation(json, payment);
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
