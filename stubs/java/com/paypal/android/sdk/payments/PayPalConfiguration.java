package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PayPal Android SDK's PayPalConfiguration: the merchant's settings (environment,
 * client id, whether cards are accepted), passed to {@link PayPalService} and
 * {@link PaymentActivity} as an intent extra.
 */
public final class PayPalConfiguration implements Parcelable {

    private String environment;
    private String clientId;
    private boolean acceptCreditCards = true;

    public PayPalConfiguration() {
    }

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public PayPalConfiguration acceptCreditCards(boolean acceptCreditCards) {
        this.acceptCreditCards = acceptCreditCards;
        return this;
    }

    String getEnvironment() {
        return environment;
    }

    /** A configuration can be used when it names an environment and a client id. */
    boolean isValid() {
        return environment != null && !environment.isEmpty() && clientId != null && !clientId.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(environment);
        dest.writeString(clientId);
        dest.writeInt(acceptCreditCards ? 1 : 0);
    }

    public static final Creator<PayPalConfiguration> CREATOR = new Creator<PayPalConfiguration>() {
        @Override
        public PayPalConfiguration createFromParcel(Parcel source) {
            return new PayPalConfiguration()
                    .environment(source.readString())
                    .clientId(source.readString())
                    .acceptCreditCards(source.readInt() != 0);
        }

        @Override
        public PayPalConfiguration[] newArray(int size) {
            return new PayPalConfiguration[size];
        }
    };
}
