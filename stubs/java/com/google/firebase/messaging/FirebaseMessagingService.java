package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.List;

/**
 * Stand-in for Firebase's FirebaseMessagingService (firebase-messaging): the base of the app's
 * push service. The app's subclass is declared in the manifest with an intent filter for
 * {@value #ACTION_MESSAGING_EVENT}; started with an intent, it hands a new token to
 * {@link #onNewToken} ({@value #ACTION_NEW_TOKEN}, extra {@value #EXTRA_TOKEN}) and a message to
 * {@link #onMessageReceived} ({@value #ACTION_RECEIVE}, the message's keys as extras). Without
 * Google's servers, no message comes by itself: a test builds a {@link RemoteMessage} and calls
 * the service's onMessageReceived, or starts the service with a receive intent.
 */
public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_TOKEN = "token";

    private static final String TAG = "FirebaseMessaging";

    /** A message has arrived. The default does nothing with it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "message not handled: " + remoteMessage.getData());
    }

    /** The device has a new token. The default does nothing with it. */
    public void onNewToken(String token) {
        Log.d(TAG, "new token not handled");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            } else if (ACTION_RECEIVE.equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the app's messaging service (the one the manifest declares for
     * {@value #ACTION_MESSAGING_EVENT}) with a new token. Does nothing when none is declared.
     */
    public static void deliverNewToken(Context context, String token) {
        Intent query = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) {
            Log.w(TAG, "no service declared for " + ACTION_MESSAGING_EVENT + ", token not delivered");
            return;
        }
        ServiceInfo serviceInfo = services.get(0).serviceInfo;
        Intent intent = new Intent(ACTION_NEW_TOKEN)
                .setClassName(serviceInfo.packageName, serviceInfo.name)
                .putExtra(EXTRA_TOKEN, token);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Android refuses to start services while the app is in the background.
            Log.w(TAG, "token not delivered: " + e.getMessage());
        }
    }
}
