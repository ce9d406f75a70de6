package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * Stand-in for Google Cloud Messaging (play-services-gcm, used by the old code). Without Google's
 * servers the registration id is made on the device: random, one per set of sender ids, kept in
 * the stand-in's own SharedPreferences ({@value #PREFS}) so it stays the same. Message types are
 * read from the broadcast intent as GCM sends them.
 */
public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    static final String PREFS = "com.google.android.gms.gcm.standin";
    private static final String KEY_REGISTRATION_ID = "registration_id:";

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    /** The instance for the context's application. */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != applicationContext) {
            instance = new GoogleCloudMessaging(applicationContext);
        }
        return instance;
    }

    /**
     * The registration id for the senders, made on first call. Like the real call it blocks, so it
     * must not run on the main thread (IOException "MAIN_THREAD").
     */
    public String register(String... senderIds) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IOException("MAIN_THREAD");
        }
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        String key = KEY_REGISTRATION_ID + android.text.TextUtils.join(",", senderIds);
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (GoogleCloudMessaging.class) {
            String registrationId = preferences.getString(key, null);
            if (registrationId == null) {
                byte[] random = new byte[100];
                new SecureRandom().nextBytes(random);
                registrationId = "APA91b" + Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                preferences.edit().putString(key, registrationId).commit();
            }
            return registrationId;
        }
    }

    /** The type of a GCM broadcast: its "message_type" extra, or a plain message when it has none. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
