/*
 * Exercises the stores map and the rental availability flow under Robolectric against the backend
 * from TestBackend. Map state (markers, camera, info windows) is read through the GoogleMap
 * objects the MapViews hand out. The store tests open the stores drawer section, wait for the
 * markers to load, then check camera moves before and after a location reading, the store detail
 * panel, navigation and dial intents, and the seven-day store cache kept in Preferences. The
 * rental tests reach RentActivity either from the rent drawer or straight from an intent, and
 * follow its fragments in containerFrameLayout from store map to code entry to result. The static
 * helpers mapOf, marker and text have package access, so other tests in this package can share
 * them.
 */
package game.spa.dev.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.idle;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.Screens;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.fragments.ShopsFragment;
import game.spa.dev.ui.rent.activities.RentActivity;
import game.spa.dev.ui.rent.fragments.RentCodeFragment;
import game.spa.dev.ui.rent.fragments.RentMapFragment;
import game.spa.dev.ui.rent.fragments.RentResultFragment;
import game.spa.dev.ui.scanner.zxing.SimpleScannerActivity;
import game.spa.dev.util.Preferences;

/**
 * The stores map (drawer_stores) and the rental check (drawer_rent → store → code → result)
 * against the backend stand-in and the map stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresAndRentTest {

    /**
     * Tests change its stores list directly to show whether the app reads the cache or the server.
     */
    private Backend backend;
    /**
     * Used for granting permissions and for reaching the Preferences singleton.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        backend.find("members", "Email", "ana@example.com").addProperty("Token", "T0KEN");
        TestBackend.session("T0KEN", "ANA GARCIA", "100001", "ana@example.com");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void storesMapShowsTheStoresTheMembersPlaceAndAStoresDetails() throws Exception {
        // Granted before the activity is built, so the map can turn on my-location and follow the
        // reading sent later.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.navigationSelector.doSelectedAction(R.id.drawer_stores);
        idle();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.containerHome) instanceof ShopsFragment);
        final GoogleMap map = mapOf(menu.findViewById(R.id.mapView));
        // The Madrid Preciados marker is the sign that the stores have loaded.
        await(() -> marker(map, 40.4189, -3.7057) != null);
        // At least four markers, one per seeded store; the exact count is not fixed.
        assertTrue(map.getMarkers().size() >= 4);
        // The loaded stores are also cached as a string in Preferences;
        // theStoresAreKeptForSevenDays depends on this cache.
        assertTrue(Preferences.getInstance(app).getShopsData().contains("GAME Sevilla"));
        // all of Spain until the device has a fix
        assertEquals(4f, map.getCameraPosition().zoom, 0.01);
        assertEquals(40.2085, map.getCameraPosition().target.latitude, 1e-6);

        // the member's place, once the device has a fix
        Screens.locationFix(40.45, -3.69);
        // After a reading the camera moves to zoom 12 on the member's position.
        assertEquals(12f, map.getCameraPosition().zoom, 0.01);
        assertEquals(40.45, map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(map.isMyLocationEnabled());

        Marker preciados = marker(map, 40.4189, -3.7057);
        // Store markers carry a custom icon.
        assertNotNull(preciados.getIcon());
        // Clicking a marker fills the store detail panel and opens its info window.
        map.clickMarker(preciados);
        idle();
        assertEquals("GAME Madrid Preciados", text(menu.findViewById(R.id.titleShopTextView)));
        assertEquals("Calle Preciados 12", text(menu.findViewById(R.id.streetShopTextView)));
        assertEquals("910000601", text(menu.findViewById(R.id.phoneShopTextView)));
        assertTrue(preciados.isInfoWindowShown());
        // The click-and-collect button shows the store's phone number as its text.
        assertEquals("910000601", text(menu.findViewById(R.id.clickAndCollectButton)));

        menu.findViewById(R.id.fabCar).performClick();
        Intent car = shadowOf(menu).getNextStartedActivity();
        // Navigation URI built from the marker's latitude,longitude; mode d is driving and fabWalk
        // below uses mode w.
        assertEquals("google.navigation:q=40.4189,-3.7057&mode=d", car.getData().toString());
        menu.findViewById(R.id.fabWalk).performClick();
        assertEquals("google.navigation:q=40.4189,-3.7057&mode=w", shadowOf(menu).getNextStartedActivity().getData().toString());

        map.clickInfoWindow(preciados);
        // Clicking the info window dials the store through ACTION_DIAL, which only opens the
        // dialer and places no call.
        Intent dial = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:910000601", dial.getData().toString());
    }

    @Test
    public void theStoresAreKeptForSevenDays() throws Exception {
        // The Sevilla store (code 6004) is shown on the first load, and this load also fills the
        // cache.
        assertTrue(storesMapShows(37.3828, -5.9732));
        // After the store is removed from the backend, it still shows, so the second open read the
        // cache.
        backend.list("stores").remove(backend.find("stores", "StoreCode", "6004"));
        assertTrue(storesMapShows(37.3828, -5.9732));
        // Backdates the cache by 8 days (8·24·60·60·1000 = 691,200,000 ms), past the seven-day
        // limit, so the next open reloads from the backend and the removed store is gone.
        Preferences.getInstance(app).setShopsTime(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        assertFalse(storesMapShows(37.3828, -5.9732));
    }

    /** Opens the stores section anew and tells whether a marker stands at the point. */
    private boolean storesMapShows(double latitude, double longitude) throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.navigationSelector.doSelectedAction(R.id.drawer_stores);
        idle();
        final GoogleMap map = mapOf(menu.findViewById(R.id.mapView));
        // Waits for the Madrid marker, which stays in the backend in every step, so loading has
        // finished before the checked point is tested.
        await(() -> marker(map, 40.4189, -3.7057) != null);
        return marker(map, latitude, longitude) != null;
    }

    @Test
    public void rentalCheckByStoreWithATypedAndAScannedCode() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.navigationSelector.doSelectedAction(R.id.drawer_rent);
        idle();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.containerHome) instanceof RentMapFragment);
        final GoogleMap map = mapOf(menu.findViewById(R.id.mapView));
        await(() -> marker(map, 40.4189, -3.7057) != null);
        // Selecting a store fills the detail panel; the fab then starts the rental for that store.
        map.clickMarker(marker(map, 40.4189, -3.7057));
        idle();
        assertEquals("GAME Madrid Preciados", text(menu.findViewById(R.id.titleShopTextView)));
        menu.findViewById(R.id.fab).performClick();
        idle();
        // Robolectric only records the started activity, so the test builds RentActivity itself
        // from that intent.
        Intent toRent = shadowOf(menu).getNextStartedActivity();
        assertEquals(RentActivity.class.getName(), toRent.getComponent().getClassName());

        // typed code: one of two copies rented, so available
        RentActivity rent = Robolectric.buildActivity(RentActivity.class, toRent).setup().get();
        // Started with a store, RentActivity opens on code entry.
        assertTrue(content(rent) instanceof RentCodeFragment);
        ((EditText) rent.findViewById(R.id.codeEditText)).setText("60001");
        rent.findViewById(R.id.checkButton).performClick();
        idle();
        assertTrue(content(rent) instanceof RentResultFragment);
        // Product 60001 has two copies at this store and one is rented, so it is available.
        await(() -> "60001".equals(text(rent.findViewById(R.id.skuTextView))));
        assertEquals("GAME Madrid Preciados", text(rent.findViewById(R.id.shopTextView)));
        assertEquals("Videojuegos", text(rent.findViewById(R.id.familyTextView)));
        assertEquals("Aventura en la Isla (Switch)", text(rent.findViewById(R.id.descriptionTextView)));
        assertEquals(rent.getString(R.string.homescreens_rent_result_available), text(rent.findViewById(R.id.availableTextView)));

        // scanned barcode: the only copy is rented, back on the 22nd
        rent.onBackPressed();
        idle();
        assertTrue(content(rent) instanceof RentCodeFragment);
        // Camera permission is granted first, so the fab opens the scanner without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        rent.findViewById(R.id.fab).performClick();
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(rent).getNextStartedActivityForResult();
        assertEquals(SimpleScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Hands back the scanner's result with the barcode extra; the app resolves this barcode to
        // product 60002.
        shadowOf(rent).receiveResult(scan.intent, CommonStatusCodes.SUCCESS, new Intent().putExtra("barcode", "8400000600028"));
        idle();
        assertTrue(content(rent) instanceof RentResultFragment);
        await(() -> "60002".equals(text(rent.findViewById(R.id.skuTextView))));
        assertEquals(rent.getString(R.string.homescreens_rent_result_not_available), text(rent.findViewById(R.id.availableTextView)));
        // The return date is formatted into the return-date string resource.
        assertEquals(rent.getString(R.string.homescreens_rent_result_return_date, "22/12/2026"),
                text(rent.findViewById(R.id.returnDateTextView)));
    }

    @Test
    public void rentalFromASearchResultGoesFromTheStoreStraightToTheResult() throws Exception {
        // from_search with product_info opens the store map first and, once a store is chosen,
        // skips code entry.
        Intent fromSearch = new Intent(app, RentActivity.class).putExtra("from_search", true).putExtra("product_info", "60001");
        RentActivity rent = Robolectric.buildActivity(RentActivity.class, fromSearch).setup().get();
        assertTrue(content(rent) instanceof RentMapFragment);
        final GoogleMap map = mapOf(rent.findViewById(R.id.mapView));
        // Waits for the Barcelona Diagonal marker before selecting it.
        await(() -> marker(map, 41.4036, 2.1905) != null);
        map.clickMarker(marker(map, 41.4036, 2.1905));
        idle();
        rent.findViewById(R.id.fab).performClick();
        idle();
        assertTrue(content(rent) instanceof RentResultFragment);
        await(() -> "60001".equals(text(rent.findViewById(R.id.skuTextView))));
        assertEquals("GAME Barcelona Diagonal", text(rent.findViewById(R.id.shopTextView)));
        assertEquals(rent.getString(R.string.homescreens_rent_result_available), text(rent.findViewById(R.id.availableTextView)));
    }

    @Test
    public void unknownCodeAndAStoreWithoutRentalStock() throws Exception {
        // The shop_code extra carries the store as JSON, so the activity opens ready for a code
        // without a map step.
        String sevilla = "{\"StoreCode\":\"6004\",\"Name\":\"GAME Sevilla Nervión\"}";
        RentActivity rent = Robolectric.buildActivity(RentActivity.class,
                new Intent(app, RentActivity.class).putExtra("shop_code", sevilla)).setup().get();
        ((EditText) rent.findViewById(R.id.codeEditText)).setText("99999");
        rent.findViewById(R.id.checkButton).performClick();
        idle();
        final String notFound = rent.getString(R.string.homescreens_rent_result_not_found);
        // An unknown code puts not_found in the empty view and hides the result layout.
        await(() -> notFound.equals(text(rent.findViewById(android.R.id.empty))));
        assertEquals(View.GONE, rent.findViewById(R.id.resultLayout).getVisibility());

        rent.onBackPressed();
        idle();
        ((EditText) rent.findViewById(R.id.codeEditText)).setText("60001");
        rent.findViewById(R.id.checkButton).performClick();
        idle();
        await(() -> "60001".equals(text(rent.findViewById(R.id.skuTextView))));
        // Sevilla has no copy of 60001 for rent, so the result is not available with no return
        // date.
        assertEquals(rent.getString(R.string.homescreens_rent_result_not_available), text(rent.findViewById(R.id.availableTextView)));
        assertEquals(rent.getString(R.string.homescreens_rent_result_no_return_date), text(rent.findViewById(R.id.returnDateTextView)));
        // Showing this result does not close the activity.
        assertFalse(rent.isFinishing());
    }

    // ---- helpers ----

    /** The map a MapView shows (handed over on the main looper, as to the app). */
    static GoogleMap mapOf(View mapView) {
        // A one-slot array lets the callback hand the map back to this method.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) mapView).getMapAsync(googleMap -> map[0] = googleMap);
        // The callback is posted on the main looper, so it runs only here; if it never arrives the
        // method returns null.
        idle();
        return map[0];
    }

    static Marker marker(GoogleMap map, double latitude, double longitude) {
        for (Marker marker : map.getMarkers()) {
            // Matches to within 1e-6 degrees on each axis, so positions are compared as numbers
            // rather than through exact double equality.
            if (Math.abs(marker.getPosition().latitude - latitude) < 1e-6
                    && Math.abs(marker.getPosition().longitude - longitude) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

    private static Fragment content(RentActivity rent) {
        // RentActivity hosts its steps in containerFrameLayout, not in the menu activity's
        // containerHome.
        return rent.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
    }

    static String text(View view) {
        // Returns null for a missing view; buttons are TextView subclasses, so it also reads the
        // click-and-collect button.
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
