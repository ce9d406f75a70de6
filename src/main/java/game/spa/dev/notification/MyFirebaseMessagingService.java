/*
 * Shows push notifications built from Firebase Cloud Messaging data messages, and keeps the
 * device's messaging token stored in Preferences. Incoming messages pass from onMessageReceived to
 * sendNotification, which posts a notification on channel CH_1 that opens MenuActivity when
 * tapped. A token arrives either through onNewToken, which also subscribes to the global topic, or
 * through queryForActualFCMTokenAndRegister, which fetches the current one. Both token paths store
 * it and then send the REGISTRATION_COMPLETE local broadcast. On API 26 and later
 * createNotificationChannel must run before anything is posted, because the platform shows nothing
 * for a channel id that was never created.
 */
package game.spa.dev.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import game.spa.dev.R;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.util.Preferences;

/**
 * Clase que extiende de FirebaseMessagingService. Sirve para gestionar las notificaciones Push.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Action of the local broadcast sent once a token is stored; receivers registered with
     * LocalBroadcastManager learn that registration finished, but the broadcast carries no result.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    private static final String TOPIC = "global";
    private static final String TAG = "Firebase";
    /**
     * Extra key set to true on the intent that opens MenuActivity from a notification tap, so that
     * activity can tell these launches from normal ones.
     */
    public static final String OPEN_FROM_NOTIFICATION = "open_from_notification";
    private static final String CHANNEL_NAME = "Canal de notificaciones";
    private static final String CHANNEL_DESCRIPTION = "Canal de notificaciones";
    private static final String CHANNEL_ID = "CH_1";

    /**
     * Metodo que se ejecuta cuando llega una nueva notificacion Push.
     *
     * @param remoteMessage - Objeto RemoteMessage con los datos de la notificacion.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String message = null;
        String from = null;

        Map<String, String> data = remoteMessage.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        // Only the data payload is read, and the text comes from the "message" key; a missing key
        // gives null, which sendNotification rejects without posting anything.
        message = data.get("message");
        from = remoteMessage.getFrom();

        sendNotification(message);

    }

    @Override
    public void onNewToken(String str) {
        registerTokenAndSubscribeToTopics(str, this);
    }

    /**
     * Metodo encargado de generar una notificacion para mostrar al usuario.
     *
     * @param message - Mensaje que el usuario recibio como payload.
     */
    private void sendNotification(String message) {

        if(null==message || message.isEmpty()) {
            return;
        }

        Intent intent;
        // Intent que abre el menu principal de la aplicacion
        intent = new Intent(this, MenuActivity.class);

        // If MenuActivity is already in the task, the activities above it are cleared when the
        // notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(OPEN_FROM_NOTIFICATION, true);

        // FLAG_ONE_SHOT lets the pending intent be sent only once, and FLAG_IMMUTABLE stops others
        // from filling in its intent; Android 12 and later require a mutability flag.
        int mFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0 /* Request code */,
                intent,
                mFlags);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int notification_icon = R.drawable.ic_notif_g;

        NotificationCompat.Builder notificationBuilder = null;

        // On API 26+ the channel's importance governs sound and heads-up display, while
        // setPriority and setSound take effect on older versions. BigTextStyle repeats the message
        // so long text can expand.
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(notification_icon)
                .setColor(Color.parseColor("#A70084"))
                .setContentTitle("GAME")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_PROMO)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The fixed id 0 makes each new message replace the notification still showing instead of
        // adding another one.
        notificationManager.notify(0, notificationBuilder.build());

    }

    private Bitmap getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notif);

        } else {
            return BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notif);
        }


    }

    private void registerTokenAndSubscribeToTopics(String str, final Context context) {
        try {
            // A null or empty token throws straight into the catch below, so nothing is stored, no
            // subscription is requested and no broadcast is sent.
            if (str == null || str.isEmpty()) {
                throw new Exception("Se ha intentado registrar un token nulo o vacio");
            }

            // The token is stored before subscribing, so it is kept even if the subscription later
            // fails.
            Preferences.getInstance(this).setGCMToken(str);

            // Subscription is asynchronous; the listener sends REGISTRATION_COMPLETE after success
            // and after failure alike.
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    String msg = "Subscribed";
                    if (!task.isSuccessful()) {
                        msg = "Subscription failed";
                    }

                    Intent intent = new Intent(REGISTRATION_COMPLETE);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Stores the token and broadcasts right away, without the topic subscription; it is static so
     * the static query callback can call it.
     */
    private static void registerToken(String str, Context context) {
        try {
            if (str == null || str.isEmpty()) {
                throw new Exception("Se ha intentado registrar un token nulo o vacio");
            }

            Preferences.getInstance(context).setGCMToken(str);

            Intent intent = new Intent(REGISTRATION_COMPLETE);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Crea un canal de notificacion
     *
     * @param context - Contexto para generar el canal
     */
    public static void createNotificationChannel(Context context) {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // At default importance the notification makes a sound but does not appear as a
            // heads-up banner.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            channel.setDescription(CHANNEL_DESCRIPTION);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Calling this again with the same id only updates the name and description, so it can
            // run on every start.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Consulta el Firebase Token actual
     *
     * @param context - contexto para obtener el token
     */
    public static void queryForActualFCMTokenAndRegister(final Context context){
        try {
            FirebaseInstanceId.getInstance().getInstanceId().
                    addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {

                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // A failed lookup returns with nothing stored and no broadcast.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            String fcmToken = task.getResult().getToken();
                            // Goes through registerToken, so this path still rejects an empty
                            // token and subscribes to no topic.
                            registerToken(fcmToken, context);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
