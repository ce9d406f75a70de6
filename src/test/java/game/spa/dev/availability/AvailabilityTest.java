package game.spa.dev.availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.click;
import static game.spa.dev.support.Screens.idle;
import static game.spa.dev.support.Screens.next;
import static game.spa.dev.support.Screens.text;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.availability.activities.AvailabilityActivity;
import game.spa.dev.ui.availability.fragments.AvailabilityFragment;
import game.spa.dev.ui.availability.fragments.ConfirmClickCollectFragment;
import game.spa.dev.ui.availability.fragments.ConfirmReservationFragment;
import game.spa.dev.ui.productdetail.activities.ProductDetailActivity;
import game.spa.dev.ui.productdetail.fragments.SecurityFragment;

/**
 * Click & collect and reservation from the product sheet against the backend stand-in:
 * at the member's store, at a store chosen on the map, on the web; a store without stock, a store
 * only reserve mode, a stale session and a disabled wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {

    private Backend backend;
    private JsonObject ana;
    /**
     * Set by fromSheet; tests use it to recreate the screen or take it down before opening
     * another.
     */
    private ActivityController<AvailabilityActivity> screenController;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        ana = backend.find("members", "Email", "ana@example.com");
        // The same token is given to the session below, so the member's requests are accepted
        // until a test changes it.
        ana.addProperty("Token", "T0KEN5");
        ana.addProperty("WalletEnabled", true);
        // no preferred store until a test gives her one
        ana.remove("DefaultStore");
        // The customer number given here is the one the click & collect test finds on the stored
        // preorder.
        TestBackend.session("T0KEN5", "ANA GARCIA", "100001", "ana@example.com");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void clickAndCollectAtThePreferredStoreGivesALocator() throws Exception {
        // Set before fromSheet so the screen finds a preferred store when it first loads.
        ana.addProperty("DefaultStore", "6001");
        FragmentActivity screen = fromSheet("50001", R.id.clickAndCollectButton);
        // The store name arrives after loading, so the test waits for it instead of reading at
        // once.
        await(() -> "GAME Madrid Preciados".equals(text(screen, R.id.currentShopTextView)));
        assertEquals(screen.getString(R.string.confirm_click_collect_available), text(screen, R.id.availabilityTextView));
        // contains is used because the price view shows more than the bare amount.
        assertTrue(text(screen, R.id.priceTextView).contains("59,95"));
        // Click & collect shows no tabs; the reservation tests below see two, or one.
        assertEquals(View.GONE, screen.findViewById(R.id.clickConfirmTabLayout).getVisibility());

        click(screen.findViewById(R.id.confirmPickButton));
        await(() -> screen.findViewById(R.id.locatorCode).getVisibility() == View.VISIBLE);
        JsonObject made = made();
        assertEquals(screen.getString(R.string.cnc_locator_number, made.get("LocatorNumber").getAsString()), text(screen, R.id.locatorCode));
        assertEquals(View.GONE, screen.findViewById(R.id.confirmPickButton).getVisibility());
        assertEquals("true", made.get("ClickAndCollect").getAsString());
        assertEquals("100001", made.get("CustomerNumber").getAsString());
        assertEquals(2, stock("50001", "6001").get("Units").getAsInt());

        // the legend from the menu
        shadowOf(screen).clickMenuItem(R.id.action_legend);
        // The legend is a dialog, so the latest shown dialog must be open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clickAndCollectAtAStoreChosenOnTheMap() throws Exception {
        FragmentActivity screen = fromSheet("50001", R.id.clickAndCollectButton);
        // no preferred store: none is shown as the member's, and nothing can be confirmed yet
        assertEquals(screen.getString(R.string.no_store_selected), text(screen, R.id.currentAddressTextView));
        // With no store, confirming is disabled until one is picked on the map.
        assertFalse(screen.findViewById(R.id.confirmPickButton).isEnabled());

        GoogleMap map = openMap(screen);
        await(() -> map.getMarkers().size() == backend.list("stores").size());
        pick(screen, map, "6002");
        await(() -> current(screen) instanceof ConfirmClickCollectFragment
                && "GAME Barcelona Diagonal".equals(text(screen, R.id.currentShopTextView)));
        assertEquals(screen.getString(R.string.confirm_click_collect_soon), text(screen, R.id.availabilityTextView));

        click(screen.findViewById(R.id.confirmPickButton));
        await(() -> screen.findViewById(R.id.locatorCode).getVisibility() == View.VISIBLE);
        // made() is the last preorder, so this one was placed at the store picked on the map.
        assertEquals("6002", made().get("StoreCode").getAsString());
    }

    @Test
    public void aStoreChosenAfterTheScreenTurnsReachesTheOrder() throws Exception {
        openMap(fromSheet("50001", R.id.clickAndCollectButton));
        // Destroys and rebuilds the activity as a turn would; the new instance comes from get(),
        // and the earlier reference is left behind.
        screenController.recreate();
        FragmentActivity screen = screenController.get();
        // map() rather than openMap: the picker must still be showing after the rebuild.
        GoogleMap map = map(screen);
        await(() -> map.getMarkers().size() == backend.list("stores").size());
        pick(screen, map, "6002");
        await(() -> current(screen) instanceof ConfirmClickCollectFragment
                && "GAME Barcelona Diagonal".equals(text(screen, R.id.currentShopTextView)));
    }

    @Test
    public void aStoreWithoutStockCannotBeChosen() throws Exception {
        FragmentActivity screen = fromSheet("50001", R.id.clickAndCollectButton);
        GoogleMap map = openMap(screen);
        await(() -> map.getMarkers().size() == backend.list("stores").size());
        Marker valencia = marker(map, "6003");
        map.clickMarker(valencia);
        idle();
        // After the marker tap this store's click & collect button is on screen, disabled, with
        // the code-0 legend text.
        Button button = screen.findViewById(R.id.clickAndCollectButton);
        assertNotNull(button);
        assertFalse(button.isEnabled());
        assertEquals(screen.getString(R.string.cnc_legend_code_0), button.getText().toString());
        // Tapping the info window of this store leaves the picker in place.
        map.clickInfoWindow(valencia);
        idle();
        assertTrue(current(screen) instanceof AvailabilityFragment);

        // sold out at the member's store: it shows as not available and can't be confirmed
        screenController.pause().stop().destroy();
        JsonObject sold = stock("50001", "6001");
        sold.addProperty("Units", 0);
        ana.addProperty("DefaultStore", "6001");
        FragmentActivity again = fromSheet("50001", R.id.clickAndCollectButton);
        await(() -> again.getString(R.string.confirm_click_collect_not_available).equals(text(again, R.id.availabilityTextView)));
        assertEquals(View.GONE, again.findViewById(R.id.confirmPickButton).getVisibility());
    }

    @Test
    public void aWebReservationGivesItsLocatorAndOrder() throws Exception {
        // With 0, fromSheet taps the first price button, which here opens a reservation.
        FragmentActivity screen = fromSheet("50002", 0);
        TabLayout tabs = screen.findViewById(R.id.clickConfirmTabLayout);
        // Two tabs with the first selected and no store picker: the first tab reserves with no
        // store chosen.
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.GONE, screen.findViewById(R.id.selectShopButton).getVisibility());

        click(screen.findViewById(R.id.confirmPickButton));
        await(() -> current(screen) instanceof ConfirmReservationFragment && screen.findViewById(R.id.instructions) != null);
        JsonObject made = made();
        // The web tab stores 999 as its store code, where the store tab stores the picked store's
        // code.
        assertEquals("999", made.get("StoreCode").getAsString());
        assertEquals("false", made.get("ClickAndCollect").getAsString());
        assertEquals(screen.getString(R.string.reservation_locator, made.get("LocatorNumber").getAsString()), text(screen, R.id.locatorCode));
        // endsWith because the view shows the order number after other text.
        assertTrue(text(screen, R.id.orderNumber).endsWith(made.get("OrderNumber").getAsString()));
        assertEquals(screen.getString(R.string.reservation_web_instructions), text(screen, R.id.instructions));
        assertEquals("Carreras Turbo", text(screen, R.id.productTextView));
    }

    @Test
    public void aStoreReservationAtAStoreChosenOnTheMap() throws Exception {
        FragmentActivity screen = fromSheet("50002", 0);
        TabLayout tabs = screen.findViewById(R.id.clickConfirmTabLayout);
        // The second tab needs a store, so the picker button appears after the idle.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.selectShopButton).getVisibility());

        GoogleMap map = openMap(screen);
        await(() -> map.getMarkers().size() == backend.list("stores").size());
        pick(screen, map, "6003");
        await(() -> current(screen) instanceof ConfirmClickCollectFragment
                && "GAME Valencia Colón".equals(text(screen, R.id.currentShopTextView)));
        // The tab chosen before opening the map is still selected after picking.
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.clickConfirmTabLayout)).getSelectedTabPosition());

        click(screen.findViewById(R.id.confirmPickButton));
        await(() -> current(screen) instanceof ConfirmReservationFragment && screen.findViewById(R.id.instructions) != null);
        JsonObject made = made();
        assertEquals("6003", made.get("StoreCode").getAsString());
        assertEquals(screen.getString(R.string.reservation_store_instructions, "GAME Valencia Colón"), text(screen, R.id.instructions));
    }

    @Test
    public void aStoreOnlyReservationShowsTheStorePicker() throws Exception {
        FragmentActivity screen = fromSheet("50004", 0);
        TabLayout tabs = screen.findViewById(R.id.clickConfirmTabLayout);
        // This SKU offers one tab only, the store one, so the store picker shows at once.
        assertEquals(1, tabs.getTabCount());
        assertEquals(screen.getString(R.string.reservation_tienda), tabs.getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.selectShopButton).getVisibility());
        assertEquals(screen.getString(R.string.no_store_selected), text(screen, R.id.currentAddressTextView));
        assertFalse(screen.findViewById(R.id.confirmPickButton).isEnabled());
    }

    @Test
    public void aStaleSessionAsksToLogInAgainThenCollects() throws Exception {
        ana.addProperty("DefaultStore", "6001");
        FragmentActivity screen = fromSheet("50001", R.id.clickAndCollectButton);
        await(() -> "GAME Madrid Preciados".equals(text(screen, R.id.currentShopTextView)));
        // Changed after the screen loaded, so the session's token no longer matches the member's.
        ana.addProperty("Token", "OTHER");
        // Counted before confirming, to show the refused request placed no preorder.
        int before = reservations().size();
        click(screen.findViewById(R.id.confirmPickButton));
        await(() -> current(screen) instanceof SecurityFragment && screen.findViewById(R.id.loginButton) != null);
        // No preorder was made while the session was stale.
        assertEquals(before, reservations().size());

        ((EditText) screen.findViewById(R.id.passwordEditText)).setText("clave1234");
        // The password is the member's stored one, so logging in again passes.
        click(screen.findViewById(R.id.loginButton));
        // After login the screen goes back to the confirm step with the same store.
        await(() -> current(screen) instanceof ConfirmClickCollectFragment && screen.findViewById(R.id.confirmPickButton) != null);
        await(() -> "GAME Madrid Preciados".equals(text(screen, R.id.currentShopTextView)));
        click(screen.findViewById(R.id.confirmPickButton));
        await(() -> screen.findViewById(R.id.locatorCode).getVisibility() == View.VISIBLE);
        // Exactly one preorder was added, by the confirm after logging in.
        assertEquals(before + 1, reservations().size());
    }

    @Test
    public void aDisabledWalletOffersActivationBySms() throws Exception {
        // Turned off before the screen opens, so confirming offers activation instead of
        // reserving.
        ana.addProperty("WalletEnabled", false);
        int before = reservations().size();
        FragmentActivity screen = fromSheet("50002", 0);
        click(screen.findViewById(R.id.confirmPickButton));
        // Matches on the dialog's message, since other dialogs may have been shown earlier.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && screen.getString(R.string.reservation_wallet_inactive).equals(
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(offer.getActionButton(DialogAction.POSITIVE));
        MaterialDialog sms = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A second dialog, not the offer, must now be shown with a phone field.
        assertTrue(sms != offer && sms.isShowing());
        assertNotNull(sms.findViewById(R.id.phoneInput));
        // Neither dialog made a preorder.
        assertEquals(before, reservations().size());
    }

    // ---- helpers ----

    /**
     * Opens the sheet of the SKU as the app does and taps the click & collect button (id) or, with
     * 0, the first price button; then starts the availability screen the sheet asked for.
     */
    private FragmentActivity fromSheet(String sku, int button) throws InterruptedException {
        // The sheet gets the SKU in the extra it reads, as when the app opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.PRODUCT_INFO, sku);
        // started while the stand-in holds its answers: the screens ask before they listen (onResume),
        // and the looper runs between the two here
        ActivityController<ProductDetailActivity> sheetController;
        // The same lock is held again while the availability screen is built below.
        synchronized (backend) {
            sheetController = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        }
        ProductDetailActivity sheet = sheetController.get();
        // The buy buttons are added after loading, so the wait needs at least one child.
        await(() -> sheet.findViewById(R.id.buyButtonsLayout) != null
                && ((ViewGroup) sheet.findViewById(R.id.buyButtonsLayout)).getChildCount() > 0);
        // With 0, the first child's masterLayout is tapped, which is the first price button.
        click(button != 0 ? sheet.findViewById(button)
                : ((ViewGroup) sheet.findViewById(R.id.buyButtonsLayout)).getChildAt(0).findViewById(R.id.masterLayout));
        // The start the sheet recorded for the availability screen; the screen is built from it
        // below.
        Intent next = next(sheet, AvailabilityActivity.class);
        // the sheet goes to the background, as the screen it started comes up
        sheetController.pause().stop();
        synchronized (backend) {
            // Kept in the field so tests can recreate the screen or close it before opening
            // another sheet.
            screenController = Robolectric.buildActivity(AvailabilityActivity.class, next).setup();
        }
        FragmentActivity screen = screenController.get();
        // Returns only once the confirm button exists.
        await(() -> screen.findViewById(R.id.confirmPickButton) != null);
        return screen;
    }

    /** Taps "select a store" and gives the map of the store picker once it is ready. */
    private static GoogleMap openMap(FragmentActivity screen) throws InterruptedException {
        click(screen.findViewById(R.id.selectShopButton));
        return map(screen);
    }

    /** The map of the store picker on the screen, once it is ready. */
    private static GoogleMap map(FragmentActivity screen) throws InterruptedException {
        // Needs both the picker fragment and its map view before asking for the map.
        await(() -> current(screen) instanceof AvailabilityFragment && screen.findViewById(R.id.mapView) != null);
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // getMapAsync hands the map to a callback, so the test waits until the slot is filled.
        await(() -> map[0] != null);
        return map[0];
    }

    /** Taps the store's marker, then its info window. */
    private void pick(FragmentActivity screen, GoogleMap map, String storeCode) {
        // Found by coordinates, since a marker carries no store code.
        Marker marker = marker(map, storeCode);
        map.clickMarker(marker);
        idle();
        // The marker tap comes first so the info window belongs to it; the info window tap picks
        // the store.
        map.clickInfoWindow(marker);
        idle();
    }

    private Marker marker(GoogleMap map, String storeCode) {
        JsonObject store = backend.find("stores", "StoreCode", storeCode);
        for (Marker m : map.getMarkers()) {
            // Coordinates are compared within 1e-6, as doubles, against the store's latitude and
            // longitude.
            if (Math.abs(m.getPosition().latitude - store.get("GPS_Latitude").getAsDouble()) < 1e-6
                    && Math.abs(m.getPosition().longitude - store.get("GPS_Longitude").getAsDouble()) < 1e-6) {
                return m;
            }
        }
        // Fails the test when no marker sits at the store's position.
        throw new AssertionError("no marker for store " + storeCode);
    }

    /** The reservation made last (the member's preorders, as "my reservations" lists them). */
    private JsonObject made() {
        // The last entry of the preorders list; it throws when the list is empty.
        return reservations().get(reservations().size() - 1).getAsJsonObject();
    }

    private JsonArray reservations() {
        return backend.list("preorders");
    }

    /**
     * Scans the stock rows for the one matching both SKU and store; null when none matches.
     */
    private JsonObject stock(String sku, String store) {
        for (JsonElement e : backend.list("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (sku.equals(s.get("Sku").getAsString()) && store.equals(s.get("StoreCode").getAsString())) {
                return s;
            }
        }
        return null;
    }

    private static Fragment current(FragmentActivity activity) {
        // The screen's current step is the fragment in containerFrameLayout.
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
    }
}
