package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the PayPal Android SDK's PaymentActivity, the screen where the user pays. A
 * billing stand-in: nobody can pay here, so it answers at once, without showing anything:
 * RESULT_EXTRAS_INVALID when the configuration or payment extra is missing or unusable, otherwise
 * RESULT_CANCELED (unpaid).
 * <p>
 * Only tests may make it answer "paid": setting {@link #confirmationJsonForTests} to a
 * confirmation JSON (shape in {@link PaymentConfirmation}) makes it finish with RESULT_OK and a
 * {@link PaymentConfirmation} of that JSON and the payment asked for. Nothing in the app or the
 * stand-ins sets it; a test that sets it puts it back to null when done.
 */
public class PaymentActivity extends Activity {

    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = Activity.RESULT_FIRST_USER + 1;

    /** Test-only hook: null (the default) answers unpaid; a confirmation JSON answers paid. */
    public static volatile String confirmationJsonForTests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        PayPalConfiguration configuration = request.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION);
        PayPalPayment payment = request.getParcelableExtra(EXTRA_PAYMENT);
        if (configuration == null || !configuration.isValid() || payment == null || !payment.isProcessable()) {
            setResult(RESULT_EXTRAS_INVALID);
        } else {
            String confirmationJson = confirmationJsonForTests;
            if (confirmationJson != null) {
                Intent result = new Intent();
                result.putExtra(EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation(confirmationJson, payment));
                setResult(RESULT_OK, result);
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
