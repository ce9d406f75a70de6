package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the PayPal Android SDK's PayPalService: the background session the app starts
 * with its {@link PayPalConfiguration} before payments. Without PayPal's servers there is no
 * session to hold: the service checks the configuration it is started with and stops itself when
 * it is missing or unusable.
 */
public class PayPalService extends Service {

    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";

    private static final String TAG = "PayPalService";

    private PayPalConfiguration configuration;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PayPalConfiguration given = intent != null ? intent.<PayPalConfiguration>getParcelableExtra(EXTRA_PAYPAL_CONFIGURATION) : null;
        if (given == null || !given.isValid()) {
            Log.e(TAG, "started without a usable " + EXTRA_PAYPAL_CONFIGURATION);
            stopSelf(startId);
        } else {
            configuration = given;
            Log.i(TAG, "ready for environment " + configuration.getEnvironment());
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
