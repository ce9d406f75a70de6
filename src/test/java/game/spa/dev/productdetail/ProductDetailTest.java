/*
 * Exercises the product detail sheet and the buy flows it leads to under Robolectric, against a
 * backend started per test. In setUp the seeded member gets a session token, an enabled wallet
 * holding 15.00 and no default store. Tests open the sheet through openSheet, which starts
 * ProductDetailActivity with the SKU extra and waits until the product name is filled in. They
 * then click buy buttons, take the started intent with next and build the following activity from
 * it. Assertions read views, the fragment shown in the pager or the buy container, snackbars and
 * dialogs, and compare them with records the backend keeps, such as digitalPurchases and the
 * member's wallet. DeviceMediaStore is registered only in the sharing test, where it receives the
 * shared QR image.
 */
package game.spa.dev.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.click;
import static game.spa.dev.support.Screens.idle;
import static game.spa.dev.support.Screens.next;
import static game.spa.dev.support.Screens.text;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.availability.activities.AvailabilityActivity;
import game.spa.dev.ui.home.model.Price;
import game.spa.dev.ui.productdetail.activities.DigitalProductBuyAtShopActivity;
import game.spa.dev.ui.productdetail.activities.ProductBuyActivity;
import game.spa.dev.ui.productdetail.activities.ProductDetailActivity;
import game.spa.dev.ui.productdetail.activities.QrActivity;
import game.spa.dev.ui.productdetail.activities.ZoomActivity;
import game.spa.dev.ui.productdetail.fragments.ConfirmBuyFragment;
import game.spa.dev.ui.productdetail.fragments.FinalBuyFragment;
import game.spa.dev.ui.productdetail.fragments.GoodiesFragment;
import game.spa.dev.ui.productdetail.fragments.ScreenShotFragment;
import game.spa.dev.ui.productdetail.fragments.SecurityFragment;
import game.spa.dev.util.Preferences;

/**
 * The product sheet against the backend stand-in: the sheet with its tabs and price
 * buttons, the digital buy online (code, QR, order) and at a shop, the web price; an unknown SKU,
 * a product without screenshots, a stale session and a disabled wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * Backend handle; tests read collections such as digitalPurchases from it to see what a buy
     * wrote.
     */
    private Backend backend;
    /**
     * The member's live backend record: a test's changes to it (token, wallet, store) shape the
     * backend's answers, and a buy debits its Wallet in place, which the online-buy test reads
     * back.
     */
    private JsonObject ana;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        ana = backend.find("members", "Email", "ana@example.com");
        // Same token as the one given to TestBackend.session below; the stale-session test changes
        // only this copy so the two differ.
        ana.addProperty("Token", "T0KEN5");
        ana.addProperty("WalletEnabled", true);
        // no preferred store until a test gives her one
        ana.remove("DefaultStore");
        // 15.00 covers the 12.99 digital price; after one online buy the member is expected to
        // hold 2.01.
        ana.addProperty("Wallet", "15.00");
        TestBackend.session("T0KEN5", "ANA GARCIA", "100001", "ana@example.com");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void theSheetShowsTheProductItsTabsAndOneButtonPerPrice() throws Exception {
        ProductDetailActivity sheet = openSheet("50001");

        // Each field is filled from the backend's product record; release, genre and availability
        // carry extra text around the value, so only part of each is checked.
        assertEquals("Aventura Estelar", text(sheet, R.id.nameTextView));
        assertTrue(text(sheet, R.id.releaseTextView).contains("15/03/2026"));
        assertTrue(text(sheet, R.id.genreTextView).contains("Aventura"));
        assertTrue(text(sheet, R.id.disponibilityTextView).endsWith("Disponible en tienda"));
        assertTrue(text(sheet, R.id.characteristicsTextView).contains("-Jugadores: 1-4"));
        // new, digital online and digital at a shop
        LinearLayout buttons = sheet.findViewById(R.id.buyButtonsLayout);
        assertEquals(3, buttons.getChildCount());
        // Child 0 is the new-product button; children 1 and 2 are the two digital buttons, whose
        // names are pinned.
        assertEquals("Comprar online", buttonName(buttons, 1));
        assertEquals("Comprar en tienda", buttonName(buttons, 2));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.clickAndCollectButton).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.giftImageView).getVisibility());

        ViewPager pager = sheet.findViewById(R.id.viewPager);
        // Three pages: the sheet, the screenshots and the goodies. The toolbar image switches to
        // screenshots and the gift image to goodies.
        assertEquals(3, pager.getAdapter().getCount());
        sheet.findViewById(R.id.toolbarImageView).performClick();
        // idle() is called so the page switch and the fragment's creation have run before current
        // looks for the shown page.
        idle();
        Fragment shots = current(sheet, pager);
        assertTrue(shots instanceof ScreenShotFragment);
        RecyclerView grid = shots.getView().findViewById(R.id.screenshotRecyclerView);
        // Thumbnails appear after the fragment does, so the test waits until both are laid out
        // before clicking the second.
        await(() -> grid.getChildCount() == 2);
        click(grid.getChildAt(1));
        Intent toZoom = next(sheet, ZoomActivity.class);
        // The zoom screen gets the full list of two images and opens at the clicked position,
        // index 1 for the second thumbnail.
        assertEquals(2, toZoom.getStringArrayListExtra("images_list").size());
        ActivityController<ZoomActivity> zoom = Robolectric.buildActivity(ZoomActivity.class, toZoom).setup();
        assertEquals(1, ((ViewPager) zoom.get().findViewById(R.id.zoomViewPager)).getCurrentItem());
        // turned, the screen still shows its pictures
        zoom.recreate();
        await(() -> zoom.get().findViewById(R.id.expandedProgressBar).getVisibility() == View.GONE);
        // closed as a user does: the pictures' pages go with the screen
        zoom.get().findViewById(R.id.zoomClose).performClick();
        assertTrue(zoom.get().isFinishing());
        // Finishing alone does not run onDestroy under Robolectric, so the controller drives
        // pause, stop and destroy.
        zoom.pause().stop().destroy();

        sheet.findViewById(R.id.giftImageView).performClick();
        idle();
        assertTrue(current(sheet, pager) instanceof GoodiesFragment);
    }

    @Test
    public void aZoomedPictureIsNotKeptInMemory() throws Exception {
        // a picture that no other screen loads
        ArrayList<String> images = new ArrayList<>();
        // Built from the web-service base string with ws/ replaced by files/; the query string
        // gives Picasso a cache key that no other load uses.
        images.add(RuntimeEnvironment.getApplication().getString(R.string.urlWebService_Json).replace("ws/", "files/800/banner.png?zoom"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomActivity.class)
                .putStringArrayListExtra(ZoomActivity.IMAGES_LIST, images);
        ActivityController<ZoomActivity> zoom = Robolectric.buildActivity(ZoomActivity.class, intent).setup();
        await(() -> zoom.get().findViewById(R.id.expandedProgressBar).getVisibility() == View.GONE);
        // Picasso sets a picture it holds in memory before into() returns
        ImageView probe = new ImageView(zoom.get());
        Picasso.get().load(images.get(0)).into(probe);
        // A null drawable right after into() means Picasso's memory cache holds nothing for that
        // URL, even though the zoom screen loaded it.
        assertNull(probe.getDrawable());
        zoom.pause().stop().destroy();
    }

    @Test
    public void buyOnlineShowsTheCodeAndTheOrderAndTheQrFullScreen() throws Exception {
        ProductDetailActivity sheet = openSheet("50001");
        // Child 1 is the digital online button; the click is sent to its masterLayout view.
        click(((ViewGroup) sheet.findViewById(R.id.buyButtonsLayout)).getChildAt(1).findViewById(R.id.masterLayout));
        Intent toBuy = next(sheet, ProductBuyActivity.class);

        FragmentActivity buy = Robolectric.buildActivity(ProductBuyActivity.class, toBuy).setup().get();
        assertEquals("Aventura Estelar", text(buy, R.id.confirmNameTextView));
        click(buy.findViewById(R.id.confirmBuyButton));
        // The fragment swap and its code view may arrive at different times, so both are awaited.
        await(() -> container(buy) instanceof FinalBuyFragment && buy.findViewById(R.id.finalCodeTextView) != null);

        // The newest digitalPurchases entry is the one this buy created.
        JsonObject purchase = last(backend.list("digitalPurchases"));
        assertEquals("100001", purchase.get("CustomerNumber").getAsString());
        assertEquals("50001", purchase.get("SKU").getAsString());
        assertEquals(purchase.get("Key").getAsString(), text(buy, R.id.finalCodeTextView));
        // The order view has text before the number, so only its ending is compared.
        assertTrue(text(buy, R.id.finalOrderTextView).endsWith(purchase.get("OrderNumber").getAsString()));
        assertEquals("Aventura Estelar", text(buy, R.id.finalNameTextView));
        // 15.00 minus the 12.99 price gives 2.01, read from the member record the backend updated.
        assertEquals("2.01", ana.get("Wallet").getAsString());
        await(() -> ((ImageView) buy.findViewById(R.id.finalqrImageView)).getDrawable() != null);

        // shared as an image through the media store (the device's, a plain one here)
        Robolectric.buildContentProvider(DeviceMediaStore.class).create("media");
        // Sharing inserts the QR image through the content resolver, so its bytes end up in the
        // stream DeviceMediaStore registered for the new Uri.
        shadowOf(buy).clickMenuItem(R.id.action_share);
        await(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(buy).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // Non-empty bytes under the shared Uri show that the image was written, not just that the
        // entry was inserted.
        assertTrue(DeviceMediaStore.images.get(image).size() > 0);

        shadowOf(buy).clickMenuItem(R.id.action_qr_show);
        Intent toQr = next(buy, QrActivity.class);
        // The full-screen QR screen receives the purchase key, the same text shown as the code, as
        // its QR data.
        assertEquals(purchase.get("Key").getAsString(), toQr.getStringExtra(FinalBuyFragment.QR_DATA));
    }

    @Test
    public void buyAtAShopShowsTheQrOfTheSku() throws Exception {
        ProductDetailActivity sheet = openSheet("50001");
        // Child 2 is the digital at-a-shop button.
        click(((ViewGroup) sheet.findViewById(R.id.buyButtonsLayout)).getChildAt(2).findViewById(R.id.masterLayout));
        Intent toShop = next(sheet, DigitalProductBuyAtShopActivity.class);

        Activity shop = Robolectric.buildActivity(DigitalProductBuyAtShopActivity.class, toShop).setup().get();
        assertEquals("Aventura Estelar", text(shop, R.id.tVProductName));
        // At a shop the shown QR text is the SKU with a D suffix, not a purchase key.
        assertEquals("50001D", text(shop, R.id.tVQRCode));
        // The price text uses a decimal comma.
        assertTrue(text(shop, R.id.tVPrice).contains("12,99"));
        await(() -> ((ImageView) shop.findViewById(R.id.iVQRCode)).getDrawable() != null);
    }

    @Test
    public void clickAndCollectAndReserveOpenTheAvailabilityScreen() throws Exception {
        // A default store set on the member record is passed to the availability screen as
        // PREFERRED_STORE.
        ana.addProperty("DefaultStore", "6001");
        ProductDetailActivity sheet = openSheet("50001");
        click(sheet.findViewById(R.id.clickAndCollectButton));
        Intent toCnc = next(sheet, AvailabilityActivity.class);
        // Click and collect opens availability with IS_RESERVATION false and the Price for the
        // sheet's SKU.
        assertFalse(toCnc.getBooleanExtra(AvailabilityActivity.IS_RESERVATION, false));
        assertEquals("6001", toCnc.getStringExtra(AvailabilityActivity.PREFERRED_STORE));
        assertEquals("50001", ((Price) toCnc.getParcelableExtra(AvailabilityActivity.PRICE)).getSku());

        // For this product the first button reserves: the same screen opens with IS_RESERVATION
        // true and reserve mode ALL.
        ProductDetailActivity upcoming = openSheet("50002");
        click(((ViewGroup) upcoming.findViewById(R.id.buyButtonsLayout)).getChildAt(0).findViewById(R.id.masterLayout));
        Intent toReserve = next(upcoming, AvailabilityActivity.class);
        assertTrue(toReserve.getBooleanExtra(AvailabilityActivity.IS_RESERVATION, false));
        assertEquals("ALL", ((Price) toReserve.getParcelableExtra(AvailabilityActivity.PRICE)).getReserveMode());
    }

    @Test
    public void aListProductsSheetShowsItsGenreAndPriceAndItsTwoCollectPricesAreChosenFrom() throws Exception {
        ProductDetailActivity sheet = openSheet("40004");
        assertTrue(text(sheet, R.id.genreTextView).endsWith("Acción"));
        ViewGroup buttons = sheet.findViewById(R.id.buyButtonsLayout);
        // This product has only two price buttons, the first priced 69,95.
        assertEquals(2, buttons.getChildCount());
        assertTrue(((TextView) buttons.getChildAt(0).findViewById(R.id.priceTextView)).getText().toString().contains("69,95"));

        // new and pre-owned can both be collected: the button asks which one
        click(sheet.findViewById(R.id.clickAndCollectButton));
        // The latest dialog's custom view holds one row per price; secondPrice is the 49,95 row,
        // and clicking its buttonLayout picks it.
        View second = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.secondPrice);
        assertTrue(((TextView) second.findViewById(R.id.priceTextView)).getText().toString().contains("49,95"));
        click(second.findViewById(R.id.buttonLayout));
        Intent toCnc = next(sheet, AvailabilityActivity.class);
        // The chosen price's SKU, the product SKU with an S suffix, is what reaches availability.
        assertEquals("40004S", ((Price) toCnc.getParcelableExtra(AvailabilityActivity.PRICE)).getSku());
    }

    @Test
    public void anOtherPriceAsksAndThenOpensTheBrowser() throws Exception {
        ProductDetailActivity sheet = openSheet("50003");
        // no characteristics, no goodies, no screenshots: the sheet alone
        assertEquals(View.GONE, sheet.findViewById(R.id.characteristicsTextView).getVisibility());
        // A single pager page, the sheet alone.
        assertEquals(1, ((ViewPager) sheet.findViewById(R.id.viewPager)).getAdapter().getCount());
        click(((ViewGroup) sheet.findViewById(R.id.buyButtonsLayout)).getChildAt(0).findViewById(R.id.masterLayout));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // This product's first button opens a confirmation dialog instead of a screen; confirming
        // it starts a browser view of the price's page.
        assertEquals(sheet.getString(R.string.buy_dialog_message), dialog.getContentView().getText().toString());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        // Read without waiting, so the positive button must start the view intent before the click
        // returns.
        Intent web = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://localhost:8089/files/web.html", web.getDataString());
    }

    @Test
    public void aProductWithGoodiesAndNoScreenshotsShowsTheGoodiesPage() throws Exception {
        ProductDetailActivity sheet = openSheet("50002");
        ViewPager pager = sheet.findViewById(R.id.viewPager);
        // Two pages, the sheet and the goodies, and the toolbar's screenshot entry is hidden.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, sheet.findViewById(R.id.toolbarImageView).getVisibility());
        sheet.findViewById(R.id.giftImageView).performClick();
        idle();
        Fragment page = current(sheet, pager);
        assertTrue(page instanceof GoodiesFragment);
        // The goodies list fills after the page appears, so the test waits for its first title.
        await(() -> page.getView().findViewById(R.id.goodyTitle) != null);
        assertEquals("Póster exclusivo", ((TextView) page.getView().findViewById(R.id.goodyTitle)).getText().toString());
    }

    @Test
    public void anUnknownSkuClosesTheSheetWithNoResults() throws Exception {
        // Built with started rather than openSheet, because the name never fills in for a SKU the
        // backend does not know.
        ProductDetailActivity sheet = started(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                        .putExtra(ProductDetailActivity.PRODUCT_INFO, "59999"));
        // The sheet finishes itself and shows the no_results text in a snackbar.
        await(sheet::isFinishing);
        assertEquals(sheet.getString(R.string.no_results), snackbar(sheet));
    }

    @Test
    public void aStaleSessionAsksToLogInAgainAndReturnsToTheConfirmScreen() throws Exception {
        // Changing only the member's token makes the app's session token stale for the buy call.
        ana.addProperty("Token", "OTHER");
        int purchases = backend.list("digitalPurchases").size();
        ProductDetailActivity sheet = openSheet("50001");
        click(((ViewGroup) sheet.findViewById(R.id.buyButtonsLayout)).getChildAt(1).findViewById(R.id.masterLayout));
        FragmentActivity buy = Robolectric.buildActivity(ProductBuyActivity.class, next(sheet, ProductBuyActivity.class)).setup().get();
        click(buy.findViewById(R.id.confirmBuyButton));
        // A rejected token brings in SecurityFragment with the session's e-mail prefilled, and no
        // purchase is recorded.
        await(() -> container(buy) instanceof SecurityFragment && buy.findViewById(R.id.loginButton) != null);
        assertEquals("ana@example.com", text(buy, R.id.emailEditText));
        assertEquals(purchases, backend.list("digitalPurchases").size());

        ((EditText) buy.findViewById(R.id.passwordEditText)).setText("clave1234");
        click(buy.findViewById(R.id.loginButton));
        await(() -> container(buy) instanceof ConfirmBuyFragment);
        // Logging in again stores the member's current token in Preferences, so the retried buy is
        // accepted.
        assertEquals(ana.get("Token").getAsString(), Preferences.getInstance(buy).getUserToken());

        // The confirm fragment's button appears after the fragment itself, so it is awaited before
        // the retry.
        await(() -> buy.findViewById(R.id.confirmBuyButton) != null);
        click(buy.findViewById(R.id.confirmBuyButton));
        await(() -> container(buy) instanceof FinalBuyFragment);
        // Exactly one purchase is added, by the retry.
        assertEquals(purchases + 1, backend.list("digitalPurchases").size());
    }

    @Test
    public void aDisabledWalletOrAShortBalanceDoesNotBuy() throws Exception {
        ana.addProperty("WalletEnabled", false);
        int purchases = backend.list("digitalPurchases").size();
        ProductDetailActivity sheet = openSheet("50001");
        View online = ((ViewGroup) sheet.findViewById(R.id.buyButtonsLayout)).getChildAt(1).findViewById(R.id.masterLayout);
        click(online);
        FragmentActivity buy = Robolectric.buildActivity(ProductBuyActivity.class, next(sheet, ProductBuyActivity.class)).setup().get();
        click(buy.findViewById(R.id.confirmBuyButton));
        String disabled = buy.getString(R.string.error_wallet_not_enabled);
        // The expected text comes first in the comparison because snackbar() returns null until a
        // snackbar is shown.
        await(() -> disabled.equals(snackbar(buy)));

        ana.addProperty("WalletEnabled", true);
        ana.addProperty("Wallet", "10.00");
        // The same intent is rebuilt into a fresh buy screen after re-enabling the wallet at
        // 10.00, which is below the 12.99 price.
        FragmentActivity again = Robolectric.buildActivity(ProductBuyActivity.class, buy.getIntent()).setup().get();
        click(again.findViewById(R.id.confirmBuyButton));
        // The short-balance message is pinned as literal text, and the screen stays on
        // ConfirmBuyFragment.
        await(() -> "Saldo insuficiente en el monedero".equals(snackbar(again)));
        assertTrue(container(again) instanceof ConfirmBuyFragment);
        // Neither attempt adds a purchase.
        assertEquals(purchases, backend.list("digitalPurchases").size());
    }

    // ---- helpers ----

    /** The device's media store: each inserted image gets a content Uri and a stream to write to. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Static so the test can read the written bytes by Uri without holding the provider
         * instance; entries leave only through delete.
         */
        static final Map<Uri, ByteArrayOutputStream> images = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids are the map's size plus one, so the first insert into an empty map gets id 1
            // appended to the given Uri and the next gets 2.
            Uri item = ContentUris.withAppendedId(uri, images.size() + 1);
            images.put(item, new ByteArrayOutputStream());
            // Registers the buffer with Robolectric's content-resolver shadow, so opening an
            // output stream on this Uri writes into the map's entry.
            shadowOf(getContext().getContentResolver()).registerOutputStream(item, images.get(item));
            return item;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Only reports whether the Uri exists; the values are ignored.
            return images.containsKey(uri) ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports image/jpeg.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return images.remove(uri) != null ? 1 : 0;
        }
    }

    /** Opens the sheet as the app does (search, lists, reservations): the SKU under "product_info". */
    private ProductDetailActivity openSheet(String sku) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.PRODUCT_INFO, sku);
        ProductDetailActivity sheet = started(ProductDetailActivity.class, intent);
        // Waits for non-empty name text, the sign that the product answer has been applied; the
        // view merely being present is not enough.
        await(() -> sheet.findViewById(R.id.nameTextView) != null
                && ((TextView) sheet.findViewById(R.id.nameTextView)).getText().length() > 0);
        return sheet;
    }

    /**
     * Starts the activity up to resumed while the stand-in holds its answers: the screen asks in
     * onCreate and listens from onResume, and the looper runs between the two here.
     */
    private <T extends Activity> T started(Class<T> type, Intent intent) {
        synchronized (backend) {
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }

    private static Fragment current(FragmentActivity activity, ViewPager pager) {
        // The shown page is found by the tag FragmentPagerAdapter gives its fragments,
        // android:switcher:<pager id>:<position>, and it must also have a view and a visible menu;
        // the result is null when nothing matches, for example before the pager has children.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && pager.getChildCount() > 0 && f.isMenuVisible()
                    && ("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).equals(f.getTag())) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject last(JsonArray list) {
        // The newest entry is the last appended one; an empty list throws here, since index size
        // minus 1 is -1.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    private static Fragment container(FragmentActivity activity) {
        // The buy screen swaps its confirm, security and final fragments in this one container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
    }

    private static String buttonName(ViewGroup buttons, int index) {
        // Each price button carries its label in namePriceTextView.
        return ((TextView) buttons.getChildAt(index).findViewById(R.id.namePriceTextView)).getText().toString();
    }

    private static String snackbar(Activity activity) {
        TextView message = activity.findViewById(R.id.snackbar_text);
        // Null when no snackbar is shown, so callers compare with the expected text first.
        return message == null ? null : message.getText().toString();
    }
}
