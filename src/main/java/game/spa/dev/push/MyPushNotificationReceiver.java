/*
 * Turns an incoming Google Cloud Messaging broadcast into a system notification. onReceive checks
 * the message type and only logs send errors and deleted-message notices. For a data message it
 * stores the NotificationManager in a static field and starts CreateNotification with GAME_NORMAL.
 * That task picks one of six builder methods by its style code, adds alert-once and LED settings,
 * and posts the result. Every builder returns a notification whose tap opens an activity through a
 * TaskStackBuilder back stack.
 */
package game.spa.dev.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import game.spa.dev.R;
import game.spa.dev.notification.MyFirebaseMessagingService;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.activities.TermsConditionsActivity;

public class MyPushNotificationReceiver extends BroadcastReceiver
{

    /**
     * Static, set in onReceive before the task starts; CreateNotification reads it in
     * doInBackground, so a task must not run before a message has arrived.
     */
    private static NotificationManager mNotificationManager;

    /**
     * Style codes that CreateNotification switches on; any value outside 0 to 5 matches no case.
     */
    private static final int NORMAL = 0;
    private static final int BIG_TEXT_STYLE = 1;
    private static final int BIG_PICTURE_STYLE = 2;
    private static final int INBOX_STYLE = 3;
    private static final int CUSTOM_VIEW = 4;
    private static final int GAME_NORMAL = 5;

    @Override

    public void onReceive(Context context, Intent intent)
    {

        // The messaging instance is used only to classify the incoming intent; no message payload
        // is read here.
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context) ;
        // A type that matches none of the three branches below is ignored without logging.
        String typeMessage = gcm.getMessageType(intent) ;
        if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(typeMessage))
        {
            Log.w("MyPushNotificationReceiver", "ERROR");
        }

        else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(typeMessage))
        {
            Log.w("MyPushNotificationReceiver", "the server have deleted some pending messages,because they are collapsible");
        }

        else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(typeMessage))
        {

            Log.w("MyPushNotificationReceiver", "normal message,how the data can be fetched is detailed in the next section");

            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Handing the work to an AsyncTask moves the bitmap decoding done by the builder
            // methods off the main thread.
            new CreateNotification(GAME_NORMAL, context).execute();

        }

    }

    /**
     * Builds a sample notification whose body and three action buttons all fire the same
     * PendingIntent to MenuActivity, marked as opened from a notification.
     */
    private Notification setNormalNotification(Context contexto)
    {

        // NORMAL NOTIFICATION
        Intent resultIntent = new Intent(contexto, MenuActivity.class).putExtra(MyFirebaseMessagingService.OPEN_FROM_NOTIFICATION, true);

        // Back navigation from the opened screen follows the parent chain declared for
        // TermsConditionsActivity, which is placed beneath the result intent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(contexto);
        stackBuilder.addParentStack(TermsConditionsActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // With request code 0 and FLAG_UPDATE_CURRENT, a later PendingIntent for an equal target
        // intent overwrites the extras of the earlier one instead of creating a second;
        // FLAG_IMMUTABLE stops senders from altering the intent.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        Notification notiNORMAL = new NotificationCompat.Builder(contexto)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(contexto.getResources(), R.drawable.logo_game))
                .setContentIntent(resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "One", resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "Two", resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "Three", resultPendingIntent)
                .setContentTitle("Normal Notification")
                .setContentText("This is an example of a Normal Style.")
                .build();

        return notiNORMAL;

    }

    /**
     * Builds the notification that onReceive actually posts: same MenuActivity target and back
     * stack as the normal style, but with no action buttons.
     */
    private Notification setGAMENormalNotification(Context contexto)
    {

        // NORMAL NOTIFICATION
        Intent resultIntent = new Intent(contexto, MenuActivity.class).putExtra(MyFirebaseMessagingService.OPEN_FROM_NOTIFICATION, true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(contexto);
        stackBuilder.addParentStack(TermsConditionsActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        Notification notiNORMAL = new NotificationCompat.Builder(contexto)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(contexto.getResources(), R.drawable.logo_game))
                .setContentIntent(resultPendingIntent)
                .setContentTitle("Notificacion de GAME")
                .setContentText("Tienes una notificacion de GAME.")
                .build();

        return notiNORMAL;

    }

    /**
     * Same target as the normal builder, plus a BigTextStyle whose title, summary and long text
     * replace the collapsed text when the notification is expanded.
     */
    private Notification setBigTextStyleNotification(Context contexto)
    {

        // BIG TEXT NOTIFICATION
        NotificationCompat.BigTextStyle notiStyleBigText = new NotificationCompat. BigTextStyle();
        notiStyleBigText.setBigContentTitle("Big Text Expanded");
        notiStyleBigText.setSummaryText("Nice big text.");
        notiStyleBigText.bigText("This is an example of a large string to demo how much text you can show in a 'Big Text Style' notification.");

        Intent resultIntent = new Intent(contexto, MenuActivity.class).putExtra(MyFirebaseMessagingService.OPEN_FROM_NOTIFICATION, true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(contexto);
        stackBuilder.addParentStack(TermsConditionsActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        Notification notiBigText = new NotificationCompat.Builder(contexto)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(contexto.getResources(), R.drawable.logo_game))
                .setContentIntent(resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "Ver", resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "Reservar", resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "Confirmar", resultPendingIntent)
                .setContentTitle("Big Text Normal")
                .setContentText("This is an example of a Big Text Style.")
                .setStyle ( notiStyleBigText )
                .build();

        return notiBigText;

    }

    /**
     * Unlike the builders above, this one targets TermsConditionsActivity without the notification
     * extra; the logo bitmap is decoded twice, once for the expanded picture and once for the
     * large icon.
     */
    private Notification setBigPictureStyleNotification(Context contexto)
    {

        // BIG PICTURE NOTIFICATION
        NotificationCompat.BigPictureStyle notiStyleBigPicture = new NotificationCompat. BigPictureStyle();
        notiStyleBigPicture.setBigContentTitle("Big Picture Expanded");
        notiStyleBigPicture.setSummaryText("Nice big picture.");
        notiStyleBigPicture.bigPicture(BitmapFactory.decodeResource(contexto.getResources(), R.drawable.logo_game));

        Intent resultIntent = new Intent(contexto, TermsConditionsActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(contexto);
        stackBuilder.addParentStack(TermsConditionsActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        Notification notiBigPicture = new NotificationCompat.Builder(contexto)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(contexto.getResources(), R.drawable.logo_game))
                .setContentIntent(resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "One", resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "Two", resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "Three", resultPendingIntent)
                .setContentTitle("Big Picture Normal")
                .setContentText("This is an example of a Big Picture Style.")
                .setStyle ( notiStyleBigPicture )
                .build();

        return notiBigPicture;

    }

    private Notification setInboxStyleNotification(Context contexto)
    {

        // INBOX NOTIFICATION
        NotificationCompat.InboxStyle notiStyleInbox = new NotificationCompat. InboxStyle ();
        notiStyleInbox.setBigContentTitle("Inbox Style Expanded");

        // Adds five lines to the expanded view, labelled with i from 0 to 4.
        for (int i=0;i < 5; i++)
        {

            notiStyleInbox.addLine("("+i+" of 6) Line one here.");

        }

        notiStyleInbox.setSummaryText("+2 more Line Samples");

        Intent resultIntent = new Intent(contexto, TermsConditionsActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(contexto);
        stackBuilder.addParentStack(TermsConditionsActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        Notification notiInbox = new NotificationCompat.Builder(contexto)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(contexto.getResources(), R.drawable.logo_game))
                .setContentIntent(resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "One", resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "Two", resultPendingIntent)
                .addAction(R.drawable.ic_launcher, "Three", resultPendingIntent)
                .setContentTitle("Inbox Style Normal")
                .setContentText("This is an example of a Inbox Style.")
                .setStyle ( notiStyleInbox )
                .build();

        return notiInbox;

    }

    /**
     * Builds a notification whose expanded view is a RemoteViews inflated from
     * notification_custom_remote in this app's package; it sets no large icon.
     */
    private Notification setCustomViewNotification(Context contexto)
    {

        // CUSTOM VIEW NOTIFICATION
        Intent resultIntent = new Intent(contexto, TermsConditionsActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(contexto);
        stackBuilder.addParentStack(TermsConditionsActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        RemoteViews mExpandedView = new RemoteViews(contexto.getPackageName(), R.layout.notification_custom_remote);
        mExpandedView.setTextViewText(R.id.text_view, "Neat logo!");

        Notification notification = new NotificationCompat.Builder(contexto)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle("Custom View")
                .build();

        // Assigned after build(), directly on the Notification field, to supply the layout shown
        // when the notification is expanded.
        notification.bigContentView = mExpandedView;

        return notification;

    }

    /**
     * Non-static inner AsyncTask, so each instance holds the receiver and calls its builder
     * methods; one instance builds and posts exactly one notification.
     */
    public class CreateNotification extends AsyncTask<Void, Void, Void>
    {

        /**
         * Style code from the constants above, plus the Context the builders need for resources
         * and intents.
         */
        int style = 0;
        Context Contexto;

        public CreateNotification(int type, Context contexto)
        {
            style = type;
            Contexto = contexto;
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {

            // Fallback when the style matches no case: this empty Notification is what gets
            // posted.
            Notification noti = new Notification();

            switch ( style )
            {
                case NORMAL:
                    noti = setNormalNotification(Contexto);
                    break;
                case BIG_TEXT_STYLE:
                    noti = setBigTextStyleNotification(Contexto);
                    break;
                case BIG_PICTURE_STYLE:
                    noti = setBigPictureStyleNotification(Contexto);
                    break;
                case INBOX_STYLE:
                    noti = setInboxStyleNotification(Contexto);
                    break;
                case CUSTOM_VIEW:
                    noti = setCustomViewNotification(Contexto);
                    break;
                case GAME_NORMAL:
                    noti = setGAMENormalNotification(Contexto);
                    break;
            }

            // Clearing defaults removes the default sound, vibration and lights;
            // FLAG_ONLY_ALERT_ONCE keeps an update under the same id from alerting again.
            noti.defaults = 0;
            noti.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

            try {
                // Custom LED in the ARGB color set here, blinking 1000 ms on and 1500 ms off;
                // FLAG_SHOW_LIGHTS is needed for the platform to use these values.
                int color = 0xffff00ff;
                noti.ledARGB = color;
                noti.flags |= Notification.FLAG_SHOW_LIGHTS;
                noti.ledOnMS = 1000; //Set led blink
                noti.ledOffMS = 1500; //Set led blink
            } catch (Exception e) {}

            // The id is fixed at 0, so each new notification replaces the previous one instead of
            // stacking beside it.
            mNotificationManager.notify(0, noti);

            // Returns null because the task has no result for onPostExecute.
            return null;

        }

    }

}
