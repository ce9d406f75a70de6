/*
 * Drives the reservations section of the menu activity under Robolectric against the backend
 * returned by TestBackend.start, which setUp seeds with a logged-in member. It checks what the
 * list shows, and what each row button does to the screen and to the backend records. Each test
 * builds a fresh activity through openReservations, which selects the reservations drawer item,
 * runs pending main-looper work and caches the RecyclerView in the list field. The row, preorder
 * and answerYes helpers then read that field, the backend field and the dialogs Robolectric has
 * recorded. Loads are asynchronous, so the tests poll with await instead of assuming the list is
 * filled once idle returns.
 */
package game.spa.dev.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.click;
import static game.spa.dev.support.Screens.idle;
import static game.spa.dev.support.Screens.locationFix;
import static game.spa.dev.support.Screens.text;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.notification.MyFirebaseMessagingService;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.fragments.ReservationFragment;
import game.spa.dev.ui.home.fragments.ShopsFragment;
import game.spa.dev.ui.productdetail.activities.ProductDetailActivity;
import game.spa.dev.ui.productdetail.fragments.SecurityFragment;

/**
 * My reservations (drawer_reservation) against the backend stand-in: the member's own list, each
 * row option after its yes/no, and the stale-session and empty-list paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationsTest {

    /**
     * Tests edit these records directly (member token, preorder customer number and store code) to
     * build each case, and read them back to check what the server side did.
     */
    private Backend backend;
    /**
     * Reassigned by each openReservations call, so later lookups always use the newest activity.
     */
    private MenuActivity menu;
    /**
     * Set only by openReservations; aStaleSessionAsksToLogInAgain never sets it because no list is
     * shown there.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Gives the member record the token the session on the next line carries, so the two
        // match; aStaleSessionAsksToLogInAgain overwrites it to make them differ.
        backend.find("members", "Email", "ana@example.com").addProperty("Token", "T0KEN");
        // Customer number 100001 here is the one noReservationsSaysNoneFound moves every preorder
        // away from.
        TestBackend.session("T0KEN", "ANA GARCIA", "100001", "ana@example.com");
    }

    @After
    public void tearDown() {
        // listsTheMembersOwnReservationsAndClickAndCollectOrders already stops the backend
        // mid-test, so in that case this is a second stop.
        TestBackend.stop();
    }

    @Test
    public void listsTheMembersOwnReservationsAndClickAndCollectOrders() throws Exception {
        openReservations();
        // Exactly two rows: the Switch reservation and the click-and-collect controller order; the
        // third product checked below must not be listed.
        await(() -> list.getChildCount() == 2);
        View reservation = row("Aventura en la Isla (Switch)");
        assertEquals("GAME Barcelona Diagonal", text(reservation, R.id.reservationStoreTextView));
        assertEquals("Localizador: 6R0001", text(reservation, R.id.reservationLocatorTextView));
        assertEquals(View.VISIBLE, reservation.findViewById(R.id.reservationCancelButton).getVisibility());
        assertEquals(View.VISIBLE, reservation.findViewById(R.id.reservationMoreButton).getVisibility());
        View clickAndCollect = row("Mando inalámbrico negro");
        // A click-and-collect row hides the more button, while a reservation row shows both cancel
        // and more.
        assertEquals(View.GONE, clickAndCollect.findViewById(R.id.reservationMoreButton).getVisibility());
        assertEquals(null, row("Carreras Extremas (PS4)"));

        final View banner = menu.findViewById(R.id.advertisementImageView);
        await(() -> banner.getVisibility() == View.VISIBLE);
        click(reservation);
        Intent sheet = shadowOf(menu).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), sheet.getComponent().getClassName());
        // Clicking the row opens the product sheet and passes the product code, 60001 for this
        // reservation, as the product_info extra.
        assertEquals("60001", sheet.getStringExtra("product_info"));

        // another screen's answer on the bus (a new push token that can't be registered, the
        // server out of reach) shows no error here
        TestBackend.stop();
        // With the backend stopped, the new push token can't be registered, so a failure answer
        // goes out from outside this screen.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("OTRO-TOKEN");
        // Waits a full second of wall time so any error message from that failure has time to
        // reach the screen before the check.
        long answered = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > answered);
        // android.R.id.empty is where this screen shows its messages (see
        // noReservationsSaysNoneFound); staying GONE means the failure was not reported here.
        assertEquals(View.GONE, menu.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void cancelAReservationShowsTheOrderNumberAndTheListLosesIt() throws Exception {
        openReservations();
        await(() -> list.getChildCount() == 2);
        click(row("Aventura en la Isla (Switch)").findViewById(R.id.reservationCancelButton));
        answerYes();
        // After the yes, the list reloads without the cancelled row.
        await(() -> list.getChildCount() == 1);
        assertEquals(null, row("Aventura en la Isla (Switch)"));
        // The cancelled preorder is kept in the backend with Active set to the string "false"
        // rather than being removed.
        assertEquals("false", preorder("6R0001").get("Active").getAsString());
        TextView orderNumber = null;
        // Both the yes/no dialog and the result dialog are recorded, so every shown dialog is
        // scanned for the orderNumber view; the last match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.orderNumber) != null) {
                orderNumber = dialog.findViewById(R.id.orderNumber);
            }
        }
        // Expected text is the order_number label, one space, then the order number.
        assertEquals(menu.getString(R.string.order_number) + " 6000101", orderNumber.getText().toString());
    }

    @Test
    public void confirmAReservationExtendsItsExpiry() throws Exception {
        openReservations();
        await(() -> list.getChildCount() == 2);
        click(row("Aventura en la Isla (Switch)").findViewById(R.id.reservationMoreButton));
        answerYes();
        // Re-fetches the row on each poll, because the list rebinds its rows after reloading.
        await(() -> "Caduca: 31/12/2026".equals(text(row("Aventura en la Isla (Switch)"), R.id.reservationExpirationTextView)));
        // Once confirmed, the more button disappears, so a reservation can be confirmed only once
        // from the list.
        assertEquals(View.GONE, row("Aventura en la Isla (Switch)").findViewById(R.id.reservationMoreButton).getVisibility());
    }

    @Test
    public void cancelAClickAndCollectOrder() throws Exception {
        openReservations();
        await(() -> list.getChildCount() == 2);
        click(row("Mando inalámbrico negro").findViewById(R.id.reservationCancelButton));
        answerYes();
        await(() -> list.getChildCount() == 1);
        assertEquals(null, row("Mando inalámbrico negro"));
        // The click-and-collect order, locator 6C0002, is deactivated the same way as a
        // reservation.
        assertEquals("false", preorder("6C0002").get("Active").getAsString());
    }

    @Test
    public void seeTheStoreZoomsTheStoresMapOnIt() throws Exception {
        openReservations();
        // Waits for zoom 17, the zoom assertOnTheStore expects for a matched store.
        GoogleMap map = seeTheStore(17);
        assertOnTheStore(map);
        View snackbar = menu.findViewById(R.id.snackbar_text);
        // The no_locations snackbar must not appear, because the reservation's store was found
        // among the stores.
        assertTrue(snackbar == null || !menu.getString(R.string.no_locations).equals(((TextView) snackbar).getText().toString()));
        // the location prompt denied: the map stays on the store
        ShadowActivity.PermissionsRequest prompt = shadowOf(menu).getLastRequestedPermission();
        menu.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertOnTheStore(map);

        // a second time, with the location granted and a fix
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openReservations();
        map = seeTheStore(17);
        locationFix(40.45, -3.69);
        assertOnTheStore(map);

        // a web reservation (store "999") matches no store: the map shows Spain
        preorder("6R0001").addProperty("StoreCode", "999");
        openReservations();
        // Zoom 4 and the centre below are the same Spain-wide view the stores map shows before a
        // location reading.
        map = seeTheStore(4);
        assertEquals(40.2085, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(-3.713, map.getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void noReservationsSaysNoneFound() throws Exception {
        // Reassigns every preorder to another customer, so the member's list comes back empty
        // while the backend still holds records.
        for (JsonElement e : backend.list("preorders")) {
            e.getAsJsonObject().addProperty("CustomerNumber", "100002");
        }
        openReservations();
        final TextView empty = menu.findViewById(android.R.id.empty);
        // The text is set after the load finishes, so the poll waits for it before visibility is
        // checked.
        await(() -> menu.getString(R.string.reservation_no_found).equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aStaleSessionAsksToLogInAgain() throws Exception {
        // Rotating the member's token makes the session's T0KEN stale; the screen must then show
        // the SecurityFragment instead of the list, which is why openReservations and its
        // ReservationFragment assertion are not used.
        backend.find("members", "Email", "ana@example.com").addProperty("Token", "NEWER");
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.navigationSelector.doSelectedAction(R.id.drawer_reservation);
        await(() -> menu.getSupportFragmentManager().findFragmentById(R.id.containerHome) instanceof SecurityFragment);
    }

    // ---- helpers ----

    /** "Ver tienda" on the Barcelona reservation: the stores map, once at the given zoom. */
    private GoogleMap seeTheStore(float zoom) throws Exception {
        await(() -> list.getChildCount() == 2);
        click(row("Aventura en la Isla (Switch)").findViewById(R.id.reservationMapButton));
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.containerHome) instanceof ShopsFragment);
        // A one-slot array lets the callback hand the map back, since a lambda can only capture
        // effectively final locals.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) menu.findViewById(R.id.mapView)).getMapAsync(googleMap -> map[0] = googleMap);
        // Polls until the callback has run and the camera sits exactly at the given zoom, so a
        // camera still at its starting view fails the check.
        await(() -> map[0] != null && map[0].getCameraPosition().zoom == zoom);
        return map[0];
    }

    private static void assertOnTheStore(GoogleMap map) {
        // Zoom 17 on the store of the Barcelona reservation, with a 0.01 zoom tolerance and a 1e-6
        // degree tolerance on position.
        assertEquals(17f, map.getCameraPosition().zoom, 0.01);
        assertEquals(41.4036, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(2.1905, map.getCameraPosition().target.longitude, 1e-6);
    }

    private void openReservations() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.navigationSelector.doSelectedAction(R.id.drawer_reservation);
        // Runs pending main-looper work so the fragment transaction has committed before the
        // container is checked.
        idle();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.containerHome) instanceof ReservationFragment);
        // Looked up on the new activity; the list from an earlier activity would be detached.
        list = menu.findViewById(R.id.listRecyclerView);
    }

    /** The row whose product name is the given one, or null. */
    private View row(String name) {
        // Only walks attached children, so it sees only rows that are currently laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.reservationNameTextView))) {
                return row;
            }
        }
        return null;
    }

    private JsonObject preorder(String locator) {
        // Tests edit the returned object in place (StoreCode) and read Active back from it.
        return backend.find("preorders", "LocatorNumber", locator);
    }

    /** "Yes" on the confirmation dialog now shown. */
    private static void answerYes() {
        // The newest dialog is the yes/no just opened by the row button.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Fails with an assertion rather than a NullPointerException on the next line when no
        // dialog is up.
        assertFalse(dialog == null);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }
}
