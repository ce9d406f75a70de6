/*
 * Drives the valuation and product-search screens end to end under Robolectric, with TestBackend
 * started before each test and stopped after it. Each test logs in through loggedInMenu, then
 * reaches its screen through the drawer (valorationSection) or the menu's search action
 * (searchScreen). Screens opened by another screen are not launched by the runner: the intent that
 * next returns for the expected class is passed to Robolectric.buildActivity. Backend answers
 * arrive asynchronously, so checks wait with await on a condition instead of reading views right
 * after a click.
 */
package game.spa.dev.valoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.click;
import static game.spa.dev.support.Screens.idle;
import static game.spa.dev.support.Screens.next;
import static game.spa.dev.support.Screens.text;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.activities.ValorationDetailActivity;
import game.spa.dev.ui.home.activities.ValorationSearchActivity;
import game.spa.dev.ui.home.fragments.ValorationFragment;
import game.spa.dev.ui.productdetail.activities.ProductDetailActivity;
import game.spa.dev.ui.rent.activities.RentActivity;
import game.spa.dev.ui.scanner.zxing.SimpleScannerActivity;
import game.spa.dev.ui.search.activity.SearchActivity;

/**
 * Trade-in valuation (drawer → code, text search or scan → valuation detail) and product search
 * (menu → suggestions, hot products, pages, refresh, result actions) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ValorationSearchTest {

    /**
     * Reassigned in setUp; tests change member records through it, and its monitor is the lock
     * held by start and valorationSection.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, because JUnit always calls @After methods.
        TestBackend.stop();
    }

    @Test
    public void valuationByCodeShowsTheValueInEuros() throws Exception {
        MenuActivity menu = valorationSection();
        ((AutoCompleteTextView) menu.findViewById(R.id.codeEditText)).setText("8410000400024");
        // checkButton sends the typed code to the backend; a single match fires an intent for the
        // detail screen.
        click(menu.findViewById(R.id.checkButton));

        // detail builds the detail screen from that intent and waits until its value text is
        // filled, so the checks below read loaded data.
        ValorationDetailActivity detail = detail(next(menu, ValorationDetailActivity.class));
        assertEquals("Fútbol Total 26 PS5", text(detail, R.id.nameTextView));
        assertEquals("Videojuegos PS5", text(detail, R.id.familyTextView));
        // The value uses a comma decimal separator and a trailing euro sign, e.g. 150 shown as
        // 150,00 €.
        assertEquals("150,00 €", text(detail, R.id.valueTextView));
        // Only the prefix is checked; the status text may continue after the valoration_done
        // string.
        assertTrue(text(detail, R.id.valorationTextView).startsWith(detail.getString(R.string.valoration_done)));
    }

    @Test
    public void valuationByTextOpensTheOneHitOrLetsPickAmongSeveral() throws Exception {
        MenuActivity menu = valorationSection();
        final AutoCompleteTextView code = menu.findViewById(R.id.codeEditText);

        // one hit: straight to its valuation
        code.setText("karts galac");
        click(menu.findViewById(R.id.checkButton));
        assertEquals("28,00 €", text(detail(next(menu, ValorationDetailActivity.class)), R.id.valueTextView));

        // suggestions from three characters; picking one looks up that name
        code.setText("Fútbol Total");
        // The adapter can still be null when the text is set, so the wait checks both that it
        // exists and that exactly two suggestions are listed.
        await(() -> code.getAdapter() != null && code.getAdapter().getCount() == 2);
        // A popup pick is simulated: the field gets suggestion 1's text, then the item-click
        // listener is called with position 1, and the lookup runs on that name.
        code.setText(code.getAdapter().getItem(1).toString());
        code.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals("12,50 €", text(detail(next(menu, ValorationDetailActivity.class)), R.id.valueTextView));

        // several hits: a list to pick from
        code.setText("futbol total");
        click(menu.findViewById(R.id.checkButton));
        ValorationSearchActivity search = Robolectric.buildActivity(ValorationSearchActivity.class,
                next(menu, ValorationSearchActivity.class)).setup().get();
        ListView list = search.findViewById(R.id.valorationListView);
        // The hits are read from the adapter straight after setup, with no wait.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Fútbol Total 26 PS5", list.getAdapter().getItem(0));
        // Row 0 opens that title's valuation, the same 150,00 € as the search by code.
        list.performItemClick(null, 0, 0);
        assertEquals("150,00 €", text(detail(next(search, ValorationDetailActivity.class)), R.id.valueTextView));
    }

    @Test
    public void scanningReachesTheValuationAndUnknownCodesSayNotFound() throws Exception {
        // Granted on the application before the menu is built, so the scan buttons run with camera
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MenuActivity menu = valorationSection();
        ShadowActivity shadow = shadowOf(menu);

        // the scanner answers result code 0 with the barcode
        click(menu.findViewById(R.id.scanButton));
        // The scanner was started for a result; its intent is kept so receiveResult answers
        // exactly that request.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(SimpleScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        // receiveResult hands the code and extra to the menu's onActivityResult, which must open
        // the valuation for it.
        shadow.receiveResult(scan.intent, 0, new Intent().putExtra("barcode", "8410000400017"));
        assertEquals("32,50 €", text(detail(next(menu, ValorationDetailActivity.class)), R.id.valueTextView));

        // a barcode the catalogue doesn't know
        click(menu.findViewById(R.id.imageScan));
        scan = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(scan.intent, 0, new Intent().putExtra("barcode", "0000000000000"));
        // start is used instead of detail, because detail would wait for a value that an unknown
        // code never sets.
        final ValorationDetailActivity unknown = start(ValorationDetailActivity.class,
                next(menu, ValorationDetailActivity.class));
        final String notFound = unknown.getString(R.string.error_valoration_not_found);
        await(() -> notFound.equals(text(unknown, android.R.id.empty)));
        // The not-found text takes the empty view and the game layout is hidden.
        assertEquals(View.GONE, unknown.findViewById(R.id.gameLayout).getVisibility());

        // a text with no hit: a message, no screen
        while (shadow.getNextStartedActivity() != null) {
            // the scanner intents already answered
        }
        ((AutoCompleteTextView) menu.findViewById(R.id.codeEditText)).setText("zzzz");
        click(menu.findViewById(R.id.checkButton));
        final MenuActivity m = menu;
        final String generic = menu.getString(R.string.error_generic);
        // The generic error is shown in a Snackbar, found by its text view id.
        await(() -> {
            TextView message = m.findViewById(R.id.snackbar_text);
            return message != null && generic.equals(message.getText().toString());
        });
        assertEquals(null, shadow.peekNextStartedActivity());
    }

    @Test
    public void searchSuggestsListsHotFirstPagesRefreshesAndOpensResults() throws Exception {
        final SearchActivity search = searchScreen();
        final AutoCompleteTextView field = search.findViewById(R.id.autoCompleteTextView);

        field.setText("colección retro");
        // Five suggestions come back; the first is the catalogue title in its own casing and
        // accents.
        await(() -> field.getAdapter().getCount() == 5);
        assertEquals("Colección Retro Vol. 1", field.getAdapter().getItem(0));

        // first page: the hot product first, then 25 of the 29 others
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 26 rows = 1 hot product + 25 of the other 29, so the first page holds 26 of the 30
        // matches.
        await(() -> results(search) != null && results(search).getAdapter() != null
                && results(search).getAdapter().getItemCount() == 26);
        RecyclerView list = results(search);
        // Row views are laid out after the adapter fills, so they are waited for separately before
        // reading child 0.
        await(() -> list.getChildCount() > 0);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.productHotTextView).getVisibility());
        assertEquals("Colección Retro Vol. 1",
                ((TextView) list.getChildAt(0).findViewById(R.id.productNameTextView)).getText().toString());

        // scrolling to the end asks for the next page, which appends the last four
        list.scrollToPosition(25);
        // idle lets the jump to row 25, the last loaded, lay out before the scrollBy nudge; the
        // next page brings the count from 26 to 30 (25 + 1 + 4).
        idle();
        list.scrollBy(0, 10);
        await(() -> list.getAdapter().getItemCount() == 30);

        // pull to refresh starts again from the first page
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = search.findViewById(R.id.swipeRefreshLayout);
        // The refresh is called directly instead of through a swipe gesture.
        search.onSwipeRefresh();
        // The refresh replaces the RecyclerView, so the wait requires a new instance as well as
        // the count reset to 26.
        await(() -> results(search) != list && results(search).getAdapter().getItemCount() == 26);

        // a result opens its sheet, its valuation or its rental check
        final RecyclerView fresh = results(search);
        // Row 1, the first product after the hot one, must be laid out before it can be clicked.
        await(() -> fresh.getChildCount() > 1);
        click(fresh.getChildAt(1));
        Intent sheet = next(search, ProductDetailActivity.class);
        // All three actions target row 1, so each carries the same product id 40102 in the
        // product_info extra.
        assertEquals("40102", sheet.getStringExtra("product_info"));
        click(fresh.getChildAt(1).findViewById(R.id.productValorationButton));
        assertEquals("40102", next(search, ValorationDetailActivity.class).getStringExtra("product_info"));
        click(fresh.getChildAt(1).findViewById(R.id.productRentButton));
        assertEquals("40102", next(search, RentActivity.class).getStringExtra("product_info"));
        // The swipe layout is only checked to exist; the refresh was triggered through
        // onSwipeRefresh.
        assertNotNull(swipe);
    }

    @Test
    public void searchWithoutHitsSaysNoResults() throws Exception {
        final SearchActivity search = searchScreen();
        // Before any search, the empty view shows the prompt text.
        assertEquals(search.getString(R.string.try_searching_for_something), text(search, android.R.id.empty));

        AutoCompleteTextView field = search.findViewById(R.id.autoCompleteTextView);
        field.setText("zzzz");
        // A query without hits replaces the prompt with the no-results text in the same empty
        // view.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final String none = search.getString(R.string.error_no_results);
        await(() -> none.equals(text(search, android.R.id.empty)));
    }

    @Test
    public void spokenWordsAreSearched() throws Exception {
        final SearchActivity search = searchScreen();
        // autoButton starts speech recognition for a result; the single phrase returned with
        // RESULT_OK is searched like typed text and gives the same 26-row first page.
        click(search.findViewById(R.id.autoButton));
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        ArrayList<String> spoken = new ArrayList<>(Collections.singletonList("colección retro"));
        shadowOf(search).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));
        await(() -> results(search) != null && results(search).getAdapter() != null
                && results(search).getAdapter().getItemCount() == 26);
    }

    // ---- helpers ----

    private MenuActivity loggedInMenu() {
        // Puts the token on the member record and opens the matching session, so the menu opens as
        // that member.
        backend.find("members", "Email", "ana@example.com").addProperty("Token", "T0KEN");
        TestBackend.session("T0KEN", "ANA GARCIA", "100001", "ana@example.com");
        // setup drives the menu through create, start and resume before it is returned.
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /** The search screen, opened from the menu's search action. */
    private SearchActivity searchScreen() throws InterruptedException {
        MenuActivity menu = loggedInMenu();
        // The item click only fires an intent; the search screen is then built from it.
        shadowOf(menu).clickMenuItem(R.id.action_search);
        return Robolectric.buildActivity(SearchActivity.class, next(menu, SearchActivity.class)).setup().get();
    }

    private MenuActivity valorationSection() {
        MenuActivity menu = loggedInMenu();
        // For the same reason as in start, backend replies are held off while idle adds the
        // fragment and lets its listeners register.
        synchronized (backend) {
            menu.navigationSelector.doSelectedAction(R.id.drawer_valoration);
            idle();
        }
        // Confirms the drawer action put the valuation fragment in the container before tests use
        // its views.
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.containerHome) instanceof ValorationFragment);
        return menu;
    }

    /**
     * Starts a screen that asks the stand-in while it is created. Retrofit answers on its own
     * thread here (on a device: on the main thread, after onResume), so the stand-in is held until
     * the screen's presenters are listening.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        synchronized (backend) {
            // The lock is released only after setup returns, that is after onResume.
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }

    /** Starts the valuation screen and waits for its value. */
    private ValorationDetailActivity detail(Intent intent) throws InterruptedException {
        final ValorationDetailActivity detail = start(ValorationDetailActivity.class, intent);
        // Returns once the value text is non-empty; an unknown code never fills it, which is why
        // that case calls start.
        await(() -> !text(detail, R.id.valueTextView).isEmpty());
        return detail;
    }

    private static RecyclerView results(SearchActivity search) {
        // The id is used with the spelling it has in the resources.
        return search.findViewById(R.id.searchRecylcerView);
    }
}
