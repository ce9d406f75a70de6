package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.security.SecureRandom;

/**
 * Stand-in for Firebase's FirebaseInstanceId (firebase-iid). Without Google's servers the
 * messaging token is made on the device: random, kept in the stand-in's own SharedPreferences
 * ({@value #PREFS}, key "token"). When a token is made, the app's messaging service is told
 * (onNewToken) through {@link FirebaseMessagingService#deliverNewToken}.
 */
public class FirebaseInstanceId {

    public static final String PREFS = "com.google.firebase.standin";
    private static final String KEY_TOKEN = "token";

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /** The instance id of the default {@link FirebaseApp}. */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    /** The device's token (made the first time), as a completed task. */
    public Task<InstanceIdResult> getInstanceId() {
        final String token = token();
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }

    private String token() {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token;
        synchronized (FirebaseInstanceId.class) {
            token = preferences.getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            SecureRandom random = new SecureRandom();
            byte[] id = new byte[8];
            byte[] secret = new byte[100];
            random.nextBytes(id);
            random.nextBytes(secret);
            int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
            token = Base64.encodeToString(id, flags) + ":APA91b" + Base64.encodeToString(secret, flags);
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        FirebaseMessagingService.deliverNewToken(context, token);
        return token;
    }
}
