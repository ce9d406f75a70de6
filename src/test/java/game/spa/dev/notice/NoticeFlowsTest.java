/*
 * Drives the drawer sections of MenuActivity under Robolectric. Each test starts a fresh
 * TestBackend and gives one member the same token in the backend record and in the app session. A
 * test opens a section with open(), then polls with await while the main looper idles, because
 * backend answers arrive asynchronously. Assertions check the screen and also the backend's own
 * collections, so the counts and IDs asserted depend on the seeded notifications and promotions.
 * The helpers read the menu field, so they work only after setUp has built the activity.
 */
package game.spa.dev.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.texts;
import static game.spa.dev.support.Screens.text;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.common.activities.WebViewActivity;
import game.spa.dev.notification.MyFirebaseMessagingService;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.activities.PromoDetailActivity;
import game.spa.dev.ui.home.fragments.NotificationFragment;
import game.spa.dev.ui.home.fragments.PromoFragment;
import game.spa.dev.util.Preferences;

/**
 * Notices from the home drawer against the backend stand-in: the member's notifications (link,
 * delete with undo, refresh), a push message opening the notifications, promotions and their
 * detail, social links, share and the web.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeFlowsTest {

    /**
     * Both fields are set again in setUp for every test; backend is the handle to the collections
     * that TestBackend.start seeds, and the tests both read and edit them.
     */
    private Backend backend;
    private MenuActivity menu;

    @Before
    public void setUp() throws Exception {
        // The backend is started and the token written before MenuActivity is built, so anything
        // the activity requests while it is set up already finds a matching session.
        backend = TestBackend.start();
        // Ana's session, as a Login leaves it
        backend.find("members", "Email", "ana@example.com").addProperty("Token", "W1TOKEN");
        // The session token must equal the Token on the member record;
        // aMemberWithoutNotificationsSeesTheEmptyText changes the record so the two disagree.
        TestBackend.session("W1TOKEN", "ANA GARCIA", "100001", "ana@example.com");
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // the work those steps posted to the main looper.
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Stopping here pairs with the start in setUp, so no test sees records another test
        // changed.
        TestBackend.stop();
    }

    @Test
    public void notificationsListOpenDeleteUndoAndRefresh() throws Exception {
        open(R.id.drawer_notifications);
        final RecyclerView list = menu.findViewById(R.id.listRecyclerView);
        // getChildCount counts laid-out rows, not adapter items; the seeded data gives this member
        // two rows.
        await(() -> list.getChildCount() == 2);
        // newest first, dates as dd/MM/yyyy HH:mm
        assertEquals("Novedades de la semana", text(list.getChildAt(0), R.id.notificationTitleTextView));
        assertEquals("15/12/2026 18:40", text(list.getChildAt(0), R.id.notificationDateTextView));
        assertEquals("Ya puedes recogerla en tu tienda.", text(list.getChildAt(1), R.id.notificationContentTextView));
        // This check reads the backend list, not the screen, and sets the baseline the later
        // deletions are measured against.
        assertTrue(notifications().toString().contains("W1N3"));

        // a link notification opens its page
        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:8089/files/promo.html", web.getStringExtra(WebViewActivity.EXTRA_URL));

        // delete, then undo: nothing is sent
        row(list, "Tu reserva ha llegado").findViewById(R.id.notificationDeleteImageView).performClick();
        idle();
        // The row leaves the adapter at once, while the backend request waits until the snackbar
        // closes; that wait is what lets undo work.
        assertEquals(1, list.getAdapter().getItemCount());
        // snackbar_action is the id of the Material snackbar's action button, and clicking it is
        // the undo.
        menu.findViewById(R.id.snackbar_action).performClick();
        // Idling five seconds of looper time lets the snackbar time out; W1N1 still being in the
        // backend afterwards shows the undo dropped the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(notifications().toString().contains("W1N1"));

        // delete, and let the snackbar close: ReadNotification removes it
        row(list, "Tu reserva ha llegado").findViewById(R.id.notificationDeleteImageView).performClick();
        // Without an undo, the snackbar timing out sends the removal, and await covers the request
        // finishing off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> !notifications().toString().contains("W1N1"));
        assertEquals(1, list.getAdapter().getItemCount());

        // pull to refresh shows what the backend holds: one more has come
        JsonObject arrived = new JsonObject();
        // The new record uses the backend's field names: DataMessage is a JSON string holding
        // title and content, and EntryDate is later than the seeded entries, so it sorts to the
        // top.
        arrived.addProperty("ID", "W1N9");
        arrived.addProperty("CustomerNumber", "100001");
        arrived.addProperty("NotificationType", "1");
        arrived.addProperty("DataMessage", "{\"title\":\"Recién llegada\",\"content\":\"Hola\"}");
        arrived.addProperty("ImageLink", "");
        arrived.addProperty("EntryDate", "2026/12/16 08:00");
        backend.list("notifications").add(arrived);
        ((NotificationFragment) section()).onRefresh();
        // After the refresh the list holds the remaining seeded row plus the new one, with the new
        // one first.
        await(() -> list.getChildCount() == 2 && texts(list.getChildAt(0)).contains("Recién llegada"));

        // the last ones deleted: the empty text shows
        row(list, "Recién llegada").findViewById(R.id.notificationDeleteImageView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> !notifications().toString().contains("W1N9"));
        // Once W1N9 is gone only one row is left, so index 0 is the last notification.
        list.getChildAt(0).findViewById(R.id.notificationDeleteImageView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        final TextView empty = menu.findViewById(android.R.id.empty);
        // The empty text view (android.R.id.empty) sits inside errorLayout, which becomes visible
        // when there is nothing to list.
        await(() -> menu.getString(R.string.notification_no_found).equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.errorLayout).getVisibility());
        // The backend count settles at one only after both deletions have reached it.
        await(() -> notifications().size() == 1);
    }

    @Test
    public void aMemberWithoutNotificationsSeesTheEmptyText() throws Exception {
        // Both calls take index 0, so they drop the first two seeded records.
        backend.list("notifications").remove(0);
        backend.list("notifications").remove(0);
        open(R.id.drawer_notifications);
        final TextView empty = menu.findViewById(android.R.id.empty);
        await(() -> menu.getString(R.string.notification_no_found).equals(empty.getText().toString()));

        // a session the backend no longer knows
        backend.find("members", "Email", "ana@example.com").addProperty("Token", "OTRO");
        ((NotificationFragment) section()).onRefresh();
        // With the stored token changed, the app's session is no longer recognised, and the same
        // empty view shows the generic error instead of the no-notifications text.
        await(() -> menu.getString(R.string.error_generic).equals(empty.getText().toString()));
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensTheNotifications() throws Exception {
        final JsonObject ana = backend.find("members", "Email", "ana@example.com");
        // setupService creates the service and runs onCreate, so its callbacks can be called
        // directly without Firebase delivering anything.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // a new token is stored and registered for the member
        service.onNewToken("W1-PUSH-TOKEN");
        // Registration with the backend happens asynchronously; the test waits for GcmID on the
        // member record, and by then the token is in Preferences too.
        await(() -> "W1-PUSH-TOKEN".equals(Backend.string(ana, "GcmID")));
        assertEquals("W1-PUSH-TOKEN", Preferences.getInstance(menu).getGCMToken());

        // The message is built by hand with a "message" data key, and that value becomes the
        // notification's text.
        service.onMessageReceived(new RemoteMessage.Builder("global").addData("message", "Tu pedido está listo").build());
        NotificationManager manager = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Tu pedido está listo", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));

        // tapping it opens the app on the notifications section
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The PendingIntent's saved intent targets MenuActivity, and building an activity from it
        // stands in for the user's tap.
        assertEquals(MenuActivity.class.getName(), open.getComponent().getClassName());
        MenuActivity opened = Robolectric.buildActivity(MenuActivity.class, open).setup().get();
        idle();
        // The extras on that intent make MenuActivity open NotificationFragment in containerHome
        // instead of its default section.
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.containerHome) instanceof NotificationFragment);
        final RecyclerView list = opened.findViewById(R.id.listRecyclerView);
        await(() -> list.getChildCount() == 2);

        // a message without text shows nothing
        service.onMessageReceived(new RemoteMessage.Builder("global").addData("other", "x").build());
        // The count stays at one because a message with no "message" key posts nothing.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void promotionsListAndDetail() throws Exception {
        open(R.id.drawer_promo);
        final RecyclerView list = menu.findViewById(R.id.listRecyclerView);
        // Three promotions are listed because expired ones are filtered out of the seeded set.
        await(() -> list.getChildCount() == 3);
        // the expired one is not offered
        assertTrue(texts(list).contains("W1ACC5"));
        assertTrue(!texts(list).contains("W1VERANO"));
        await(() -> menu.findViewById(R.id.advertisementImageView).getVisibility() == View.VISIBLE);

        row(list, "W1SEGUNDA10").performClick();
        Intent detail = shadowOf(menu).getNextStartedActivity();
        assertEquals(PromoDetailActivity.class.getName(), detail.getComponent().getClassName());
        PromoDetailActivity activity = Robolectric.buildActivity(PromoDetailActivity.class, detail).setup().get();
        // text() looks a view up by id under the view it is given, so the detail screen is read
        // through its decor view.
        assertEquals("10% en videojuegos de segunda mano", text(activity.getWindow().getDecorView(), R.id.titleTextView));
        assertEquals("W1SEGUNDA10", text(activity.getWindow().getDecorView(), R.id.codeTextView));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.legalTextView).startsWith("Válido en tiendas"));
        final ImageView qr = activity.findViewById(R.id.qrImageView);
        // drawn off the main thread, slow on a busy machine
        for (long end = System.currentTimeMillis() + 30000; qr.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(qr.getDrawable() != null);

        // one without legal text opens too
        row(list, "W1ACC5").performClick();
        // The started intent is taken straight from the menu's shadow and used to build the detail
        // screen.
        PromoDetailActivity noLegal = Robolectric.buildActivity(PromoDetailActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("W1ACC5", text(noLegal.getWindow().getDecorView(), R.id.codeTextView));

        // one without code is not opened
        row(list, "Fin de semana de juegos de mesa").performClick();
        idle();
        // null means no activity was started; the tap shows a snackbar with the generic error
        // instead.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        await(() -> {
            // snackbar_text does not exist until a snackbar is shown, which is why the null check
            // comes first.
            TextView message = menu.findViewById(R.id.snackbar_text);
            return message != null && menu.getString(R.string.error_generic).equals(message.getText().toString());
        });
    }

    @Test
    public void withoutActivePromotionsTheScreenSaysSo() throws Exception {
        // Every promotion gets an expiry date in the past, so the list has nothing to show.
        for (JsonElement promo : backend.list("promotions")) {
            promo.getAsJsonObject().addProperty("ExpDate", "01/01/2020");
        }
        open(R.id.drawer_promo);
        final TextView empty = menu.findViewById(android.R.id.empty);
        await(() -> menu.getString(R.string.error_no_available_promo).equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The promotions section stays in containerHome and reports that it is empty.
        assertTrue(section() instanceof PromoFragment);
    }

    @Test
    public void socialLinksShareAndWeb() throws Exception {
        open(R.id.drawer_social);
        final RecyclerView list = menu.findViewById(R.id.listRecyclerView);
        // The list mixes header rows and link rows; child 0 is a header and child 1 is a link, so
        // more than two rows must be laid out.
        await(() -> list.getChildCount() > 2);
        assertTrue(texts(list).contains("ACME"));
        list.getChildAt(1).performClick();
        Intent link = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // A link row opens its URL with ACTION_VIEW rather than through the app's own web view.
        assertEquals(Uri.parse("https://twitter.com/acmestore"), link.getData());
        // a header opens nothing
        list.getChildAt(0).performClick();
        assertEquals(null, shadowOf(menu).getNextStartedActivity());

        open(R.id.drawer_share);
        // Sharing goes through a chooser whose EXTRA_INTENT carries the ACTION_SEND intent with
        // the share_link text.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(menu.getString(R.string.share_link), share.getStringExtra(Intent.EXTRA_TEXT));

        open(R.id.drawer_web);
        idle();
        // The web entry first asks for confirmation in a MaterialDialog, and only its positive
        // button starts WebViewActivity.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.show_web_title), confirm.getTitleView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(menu.getString(R.string.menu_url_web), web.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    // ---- helpers ----

    private List<JsonElement> notifications() {
        // The backend list is only iterated, so its elements are copied into a List that offers
        // size() and a toString() for the searches.
        List<JsonElement> all = new ArrayList<>();
        backend.list("notifications").forEach(all::add);
        return all;
    }

    /** A drawer entry, as MenuActivity's drawer picks it. */
    private void open(int drawerItem) {
        // navigationSelector is MenuActivity's handler for drawer picks, called directly; the idle
        // lets the fragment transaction commit.
        menu.navigationSelector.doSelectedAction(drawerItem);
        idle();
    }

    private Fragment section() {
        // containerHome holds the section currently shown.
        return menu.getSupportFragmentManager().findFragmentById(R.id.containerHome);
    }

    private static void idle() {
        // This moves looper time by 500 ms, which runs posted and delayed work in that window but
        // is shorter than the five-second snackbar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The shown row holding that text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found and the
        // helper fails with AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }
}
