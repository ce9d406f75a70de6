package com.google.firebase;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Stand-in for Firebase's FirebaseApp (firebase-common): the app's Firebase entry point. It is
 * initialized at start by {@link com.google.firebase.provider.FirebaseInitProvider} (or by the
 * messaging service), keeps the application context for the other stand-ins, and, as Firebase
 * Messaging's auto-init does, makes the device's token on the first start.
 */
public final class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Initializes the default app. Later calls with the same application give the same app (a new
     * application object, as each Robolectric test has, gets a new one).
     */
    public static FirebaseApp initializeApp(Context context) {
        FirebaseApp app;
        synchronized (FirebaseApp.class) {
            Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (instance != null && instance.applicationContext == applicationContext) {
                return instance;
            }
            instance = new FirebaseApp(applicationContext);
            app = instance;
        }
        // Makes the token if there is none yet; the app's messaging service hears of it in onNewToken.
        FirebaseInstanceId.getInstance().getInstanceId();
        return app;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
