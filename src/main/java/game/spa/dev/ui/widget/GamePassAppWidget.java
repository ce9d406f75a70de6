/*
 * Home-screen widget that shows the stored game pass code as a QR image and uppercase text. When
 * no code is stored, it shows a prompt to open the app instead. onReceive lets the app force a
 * refresh by broadcasting an intent that carries WIDGET_IDS_KEY, and each refresh reaches
 * updateAppWidget through onUpdate, once per id. GenerateQRAT builds the QR bitmap asynchronously,
 * so each widget is pushed twice: at once without the image, then again when the bitmap is ready.
 */
package game.spa.dev.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import game.spa.dev.R;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.util.Preferences;
import game.spa.dev.util.mobilesystemstatus.GenerateQRAT;

/**
 * Implementation of App Widget functionality.
 */
public class GamePassAppWidget extends AppWidgetProvider {

    public static final String WIDGET_IDS_KEY = "widget_id_key";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with this extra skip the base dispatch and refresh only the listed ids; all
        // other intents, including system updates, go to AppWidgetProvider.
        if (intent.hasExtra(WIDGET_IDS_KEY)) {
            int[] ids = intent.getExtras().getIntArray(WIDGET_IDS_KEY);
            this.onUpdate(context, AppWidgetManager.getInstance(context), ids);
        } else {
            super.onReceive(context, intent);
        }
    }

    static void updateAppWidget(final Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        final Preferences preferences = Preferences.getInstance(context);
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_game_pass_app);

        // Only null counts as unset; an empty string still takes the QR path.
        if (preferences.getGamePassQrData() != null) {
            // Clears any earlier bitmap so a stale code is not shown while the new one is
            // generated.
            views.setImageViewBitmap(R.id.qrImageView, null);
            new GenerateQRAT(512, new GenerateQRAT.GenerateQRATCallback() {
                @Override
                public void bitmapGenerated(Bitmap bitmap) {
                    views.setImageViewBitmap(R.id.qrImageView, bitmap);
                    // Pushes the same RemoteViews object again, now with the bitmap and the text
                    // and visibility set below.
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }
            }).execute(preferences.getGamePassQrData());

            views.setTextViewText(R.id.qrCodeTextView, preferences.getGamePassQrData().toUpperCase());

            views.setViewVisibility(R.id.qrCodeTextView, View.VISIBLE);
            views.setViewVisibility(R.id.qrImageView, View.VISIBLE);
            views.setViewVisibility(R.id.configureQrCodeTextView, View.GONE);
        } else {
            views.setTextViewText(R.id.configureQrCodeTextView, context.getString(R.string.launch_app_configure_widget));

            views.setViewVisibility(R.id.qrCodeTextView, View.GONE);
            views.setViewVisibility(R.id.qrImageView, View.GONE);
            views.setViewVisibility(R.id.configureQrCodeTextView, View.VISIBLE);
        }

        Intent intent = new Intent(context, MenuActivity.class);
        // Tapping anywhere on the widget opens MenuActivity; FLAG_IMMUTABLE stops other apps from
        // altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.gamePassAppWidgetLayout, pendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {

    }
}
