/*
 * Drives the app's digital-purchase screens under Robolectric against a backend started for each
 * test, with one signed-in member whose wallet is on. Each test opens a drawer section through
 * MenuActivity's navigationSelector and polls with Screens.await until the list fills. It then
 * reads the Intent the screen fired with Screens.next and builds the next activity from it by
 * hand, so every hop between screens is explicit. Rows are triggered by performClick or by
 * synthetic touches, and the main looper is idled after each so posted work runs before
 * assertions.
 */
package game.spa.dev.buydigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.next;
import static game.spa.dev.support.Screens.texts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.buydigital.activities.PlatformActivity;
import game.spa.dev.ui.buydigital.fragments.PlatformFragment;
import game.spa.dev.ui.filesbuyed.activities.FilesBuyedActivity;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.fragments.FilesDigitalFragment;
import game.spa.dev.ui.productdetail.activities.ProductBuyActivity;
import game.spa.dev.ui.productdetail.activities.ProductDetailActivity;
import game.spa.dev.ui.productdetail.fragments.FinalBuyFragment;
import game.spa.dev.util.Preferences;

/**
 * Digital buys from the drawer against the backend stand-in: the digital platforms and their paged,
 * searchable catalogue; the wallet entry; the purchased files with their keys.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalPlatformsTest {

    /**
     * Handle to the running backend; tests read and edit its records directly, and one test stops
     * it partway through.
     */
    private Backend backend;
    /**
     * The member's record as the backend holds it; properties added here change what the backend
     * answers, so they must be set before a screen makes its request.
     */
    private JsonObject ana;

    @Before
    public void setUp() throws Exception {
        // Started before the lookup, because find reads this backend's data.
        backend = TestBackend.start();
        ana = backend.find("members", "Email", "ana@example.com");
        // This token must equal the one passed to TestBackend.session below so that the app's
        // requests belong to this member.
        ana.addProperty("Token", "T0KEN7");
        // a member whose wallet is on, with 25 euros in it
        ana.addProperty("WalletEnabled", true);
        ana.addProperty("Wallet", "25.00");
        // Stores the app-side session, so every screen built afterwards starts signed in with the
        // token set above.
        TestBackend.session("T0KEN7", "ANA GARCIA", "100001", "ana@example.com");
    }

    @After
    public void tearDown() {
        // Stops the backend after each test, so each setUp starts its own.
        TestBackend.stop();
    }

    @Test
    public void platformsThenPagedCatalogueSearchAndProductSheet() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Runs the drawer item's action directly; the list then loads asynchronously, hence the
        // wait below.
        menu.navigationSelector.doSelectedAction(R.id.drawer_buy_digital);
        // Four platform rows are expected, with the wallet row first.
        await(() -> count(menu) == 4);
        final RecyclerView platforms = menu.findViewById(R.id.listRecyclerView);
        List<String> names = texts(platforms);
        assertEquals("GAME Monedero", names.get(0));
        assertTrue(names.contains("PlayStation Store"));

        // the PlayStation row opens its catalogue
        clickRow(platforms, 1);
        // Row 1 is the second platform; next returns the intent the menu started, which must
        // target PlatformActivity.
        Intent toPlatform = next(menu, PlatformActivity.class);
        // Building from that intent hands over the row's extras, so the title and catalogue come
        // from the clicked row.
        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class, toPlatform).setup().get();
        assertEquals("PlayStation Store", platform.getSupportActionBar().getTitle().toString());
        final RecyclerView products = platform.findViewById(R.id.productsRecyclerView);
        // The first page holds 25 products.
        await(() -> products.getAdapter().getItemCount() == 25);
        assertTrue(texts(products).contains("29,99 €"));

        // scrolling to the end asks for the next page
        products.scrollToPosition(24);
        // Scrolling to position 24, the last loaded row, asks for the next page: 25 + 6 = 31 means
        // six more products were appended rather than replacing the first page.
        await(() -> products.getAdapter().getItemCount() == 31);

        // a search replaces the list with the matches
        SearchView search = searchView(platform);
        // With submit set to true the query is submitted at once, and the 31 rows give way to the
        // 3 matches.
        search.setQuery("carreras", true);
        await(() -> products.getAdapter().getItemCount() == 3);
        assertTrue(texts(products).contains("Juego PS Carreras 2"));

        // a product opens its sheet by SKU
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The sheet is keyed by SKU, carried in the product_info extra, not by the product's name.
        Intent sheet = next(platform, ProductDetailActivity.class);
        assertEquals("70002", sheet.getStringExtra("product_info"));
    }

    @Test
    public void aSearchWithNoResultsSaysSo() throws Exception {
        // Starts from a catalogue with two products, so the empty state is seen replacing a filled
        // list.
        PlatformActivity platform = steam();
        final RecyclerView products = platform.findViewById(R.id.productsRecyclerView);
        searchView(platform).setQuery("zelda", true);
        final TextView empty = platform.findViewById(android.R.id.empty);
        // Waits on the empty view, because the count drops to 0 and the message appears only once
        // the search answer is applied.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, products.getAdapter().getItemCount());
        assertEquals(platform.getString(R.string.error_platform_no), empty.getText().toString());
    }

    @Test
    public void walletOnOpensTheWalletCatalogueAndItsLinks() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // With the wallet on, the drawer item goes straight to PlatformActivity and shows no
        // dialog.
        menu.navigationSelector.doSelectedAction(R.id.drawer_wallet);
        Intent toWallet = next(menu, PlatformActivity.class);
        // By the time the intent is out, the preference already holds the backend's wallet flag.
        assertTrue(Preferences.getInstance(menu).getWalletEnabled());

        PlatformActivity wallet = Robolectric.buildActivity(PlatformActivity.class, toWallet).setup().get();
        assertEquals("GAME Monedero", wallet.getSupportActionBar().getTitle().toString());
        final RecyclerView products = wallet.findViewById(R.id.productsRecyclerView);
        await(() -> products.getAdapter().getItemCount() == 3);
        // Position 1 is the second wallet product; wallet products open a web link with
        // ACTION_VIEW instead of a product sheet.
        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Read from the wallet activity's own shadow, because that screen started the link.
        Intent link = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.shop.example/monedero/recarga-20", link.getDataString());
    }

    @Test
    public void walletOffExplainsAndLeadsToTheStores() throws Exception {
        // Set before the menu is built, so the first wallet request already sees the wallet off.
        ana.addProperty("WalletEnabled", false);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.navigationSelector.doSelectedAction(R.id.drawer_wallet);
        final String explanation = menu.getString(R.string.wallet_message);
        // Requires the dialog to be showing and to hold the explanation, so an earlier dismissed
        // dialog cannot satisfy the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(explanation));
        // The preference follows the backend's answer, so it is false here.
        assertFalse(Preferences.getInstance(menu).getWalletEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The button is found by its label, ignoring case; clickText clicks every text view that
        // matches.
        clickText(dialog.getWindow().getDecorView(), menu.getString(R.string.see_shops));
        // Idles so the fragment transaction started by the button commits before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment section = menu.getSupportFragmentManager().findFragmentById(R.id.containerHome);
        assertEquals("ShopsFragment", section.getClass().getSimpleName());
    }

    @Test
    public void purchasedFilesListAvailableAndInProgressAndAnAvailableOneShowsItsKey() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.navigationSelector.doSelectedAction(R.id.drawer_files_digital);
        // Two platforms have purchased files for this member.
        await(() -> count(menu) == 2);
        final RecyclerView platforms = menu.findViewById(R.id.listRecyclerView);
        assertEquals("PlayStation Store", texts(platforms).get(0));
        // Several files are labelled with a count plus the product string, while a single file
        // uses the separate one_product string.
        assertTrue(texts(platforms).contains("3 " + menu.getString(R.string.product)));
        assertTrue(texts(platforms).contains(menu.getString(R.string.one_product)));

        clickRow(platforms, 0);
        Intent toFiles = next(menu, FilesBuyedActivity.class);
        FilesBuyedActivity files = Robolectric.buildActivity(FilesBuyedActivity.class, toFiles).setup().get();
        final RecyclerView rows = files.findViewById(R.id.filesPlatformRecylcerView);
        // Waits on both the adapter count and the child count: tap needs attached, laid-out rows,
        // and findViewHolderForAdapterPosition returns null for rows that are not attached.
        await(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() == 3);
        List<String> shown = texts(rows);
        assertTrue(shown.contains("Juego PS Aventura 1"));
        assertTrue(shown.contains("Juego PS Plataformas 1"));

        // the row in progress only explains; the available one shows its key and QR
        tap(rows, 2);
        // Row 2 is the file still in progress and opens only an explanatory dialog; it is
        // dismissed so the next tap reaches the list.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Row 0 is an available file; tapping it replaces the list with FinalBuyFragment in
        // containerFrameLayout.
        tap(rows, 0);
        // Commits that fragment transaction before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = files.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
        assertTrue(detail instanceof FinalBuyFragment);
        assertEquals("PSN7-4K2M-9QXA", ((TextView) files.findViewById(R.id.finalCodeTextView)).getText().toString());
        final android.widget.ImageView qr = files.findViewById(R.id.finalqrImageView);
        // The QR image is set after the key text, so it is awaited separately.
        await(() -> qr.getDrawable() != null);
    }

    @Test
    public void aCatalogueProductBoughtWithTheWalletShowsWithItsKeyUnderItsPlatformsFiles() throws Exception {
        // Opens the two-product catalogue through the helper below.
        PlatformActivity steam = steam();
        // Row 0 is the product bought here and found again under purchased files.
        clickRow(steam.findViewById(R.id.productsRecyclerView), 0);
        Intent toSheet = next(steam, ProductDetailActivity.class);
        ProductDetailActivity sheet;
        // the sheet asks in onCreate and listens from onResume: the stand-in answers once it is resumed
        synchronized (backend) {
            // setup() runs onCreate through onResume in one call, and all of it happens inside the
            // block.
            sheet = Robolectric.buildActivity(ProductDetailActivity.class, toSheet).setup().get();
        }
        // A final copy, so the lambda below can read it.
        final ProductDetailActivity shown = sheet;
        // Two buy options are expected; the first one's masterLayout is clicked next.
        await(() -> shown.findViewById(R.id.buyButtonsLayout) != null
                && ((ViewGroup) shown.findViewById(R.id.buyButtonsLayout)).getChildCount() == 2);
        ((ViewGroup) sheet.findViewById(R.id.buyButtonsLayout)).getChildAt(0).findViewById(R.id.masterLayout).performClick();
        // The buy screen is built from the intent the sheet fired.
        ProductBuyActivity buy = Robolectric.buildActivity(ProductBuyActivity.class, next(sheet, ProductBuyActivity.class)).setup().get();
        buy.findViewById(R.id.confirmBuyButton).performClick();
        // The key view appears only once the purchase has completed.
        await(() -> buy.findViewById(R.id.finalCodeTextView) != null);
        // Kept to compare with the key shown later under purchased files.
        String key = ((TextView) buy.findViewById(R.id.finalCodeTextView)).getText().toString();

        // A fresh menu reloads purchased files; three platforms now means this purchase added a
        // third to the earlier two.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.navigationSelector.doSelectedAction(R.id.drawer_files_digital);
        await(() -> count(menu) == 3);
        final RecyclerView platforms = menu.findViewById(R.id.listRecyclerView);
        // platforms in their order: PlayStation Store, Xbox Live, then Steam
        clickRow(platforms, 2);
        // Opens that third platform's files from the intent its row fired.
        FilesBuyedActivity files = Robolectric.buildActivity(FilesBuyedActivity.class, next(menu, FilesBuyedActivity.class)).setup().get();
        final RecyclerView rows = files.findViewById(R.id.filesPlatformRecylcerView);
        // Only the one purchase is listed.
        await(() -> rows.getChildCount() == 1);
        assertTrue(texts(rows).contains("Tarjeta Steam 20 euros"));
        // The files list reacts to touches, not to clicks, so tap is used; row 0 is the only row.
        tap(rows, 0);
        // The same key the buy screen showed, so the purchase was stored together with its key.
        assertEquals(key, ((TextView) files.findViewById(R.id.finalCodeTextView)).getText().toString());
    }

    @Test
    public void aFailedFilesRequestShowsTheLastGoodList() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.navigationSelector.doSelectedAction(R.id.drawer_files_digital);
        // The first visit loads and keeps the two-platform list.
        await(() -> count(menu) == 2);

        // the backend goes away: a new visit shows the kept list instead of an error
        backend.stop();
        // Leaving for home and coming back replaces the section, so it makes a new request to the
        // stopped backend.
        menu.navigationSelector.doSelectedAction(R.id.drawer_home);
        shadowOf(Looper.getMainLooper()).idle();
        menu.navigationSelector.doSelectedAction(R.id.drawer_files_digital);
        // Commits the section swap before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment section = menu.getSupportFragmentManager().findFragmentById(R.id.containerHome);
        assertTrue(section instanceof FilesDigitalFragment);
        // Read from the new section's own view, so the list checked is the replacement and not the
        // first one.
        final RecyclerView again = section.getView().findViewById(R.id.listRecyclerView);
        // Two rows again, although the backend is stopped.
        await(() -> again.getAdapter().getItemCount() == 2);
        assertTrue(texts(again).contains("PlayStation Store"));
    }

    // ---- helpers ----

    /** Steam's catalogue, opened as its platform row opens it, once its two products are listed. */
    private static PlatformActivity steam() throws InterruptedException {
        // platform_data carries the JSON a platform row would send; its ids choose which catalogue
        // the backend returns.
        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class, new Intent()
                .putExtra("platform_data", "{\"Id\":\"73\",\"Name\":\"Steam\",\"LuceneId\":\"7003\"}")).setup().get();
        final RecyclerView products = platform.findViewById(R.id.productsRecyclerView);
        // Returns only once both products are listed, so callers can click rows at once.
        await(() -> products.getAdapter().getItemCount() == 2);
        return platform;
    }

    /** Rows of the list of the section shown in the menu (0 before it is there). */
    private static int count(MenuActivity menu) {
        RecyclerView list = menu.findViewById(R.id.listRecyclerView);
        // Gives 0 while the section's list is not inflated or has no adapter, so await can poll
        // before the fragment is in place.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static SearchView searchView(PlatformActivity platform) throws Exception {
        // The catalogue fragment sits in containerFrameLayout.
        PlatformFragment fragment = (PlatformFragment) platform.getSupportFragmentManager()
                .findFragmentById(R.id.containerFrameLayout);
        // searchView is a private field read by reflection; renaming it in PlatformFragment makes
        // this throw NoSuchFieldException.
        Field field = PlatformFragment.class.getDeclaredField("searchView");
        field.setAccessible(true);
        return (SearchView) field.get(fragment);
    }

    private static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles so work posted by the click runs before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap (down and up) in the middle of the row, for lists that listen to touches. */
    private static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, so this is the row's centre in the list's
        // coordinates; a row at top 200 with height 100 is hit at y 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one downTime, and the up comes 50 ms later, so the gesture reads as a
        // short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(View view, String text) {
        // Depth-first over the whole tree; every TextView whose text matches is clicked, not only
        // the first.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
