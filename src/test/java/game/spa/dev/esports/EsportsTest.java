/*
 * Drives the esports drawer entry of MenuActivity under Robolectric against TestBackend and checks
 * which fragment ends up in containerHome: the disabled screen, the main screen with nickname and
 * gold and silver counts, or the movements list. Each test logs in first, which sets the member
 * token, registers the matching session and builds a new MenuActivity. It then opens the section
 * through the navigation menu and polls with await, because backend answers arrive asynchronously.
 * Tests edit backend records directly (tokens, movements) and read records back afterwards
 * (esportsUsers, creditKeys) to confirm what the server stored. Counts are compared through
 * StringUtils.returnFormattedNumber, so the expected text follows the app's own number formatting.
 */
package game.spa.dev.esports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.click;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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

import java.time.Duration;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.esports.fragments.EsportsDisabledFragment;
import game.spa.dev.ui.esports.fragments.EsportsMovementsFragment;
import game.spa.dev.ui.esports.fragments.MainEsportsFragment;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.fragments.MenuFragment;
import game.spa.dev.util.StringUtils;

/**
 * Esports, started from the drawer's esports entry (NavigationSelector →
 * MenuActivity.checkEsportsActive) against the backend stand-in: activation, the balance and a
 * redeemed credit key, the movements; then a used key and a lost session.
 */
@RunWith(RobolectricTestRunner.class)
public class EsportsTest {

    private Backend backend;
    /**
     * Replaced by each logIn call; the helpers text, section and awaitMessage read from whichever
     * activity was built last.
     */
    private MenuActivity menu;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void inactiveServiceIsActivatedAndShowsTheMainScreen() throws Exception {
        // Customer 100001 has no esportsUsers record at the start, so the section shows the
        // disabled screen.
        logIn("100001", "ANA GARCIA");
        openEsports();
        await(() -> section() instanceof EsportsDisabledFragment);

        click(menu.findViewById(R.id.activate_button));
        // Activation ends on the main screen with the nickname "ana01" and creates the
        // esportsUsers record checked below.
        await(() -> section() instanceof MainEsportsFragment && "ana01".equals(text(R.id.esports_nickname)));
        // A freshly activated account shows zero gold and zero silver.
        assertEquals(StringUtils.returnFormattedNumber(0), text(R.id.estrellas_oro_num));
        assertEquals(StringUtils.returnFormattedNumber(0), text(R.id.estrellas_plata_num));
        assertTrue(backend.find("esportsUsers", "CustomerNumber", "100001") != null);
    }

    @Test
    public void redeemedKeyAddsSilverCreditsAndTheBalanceReloads() throws Exception {
        openMain();
        // Customer 100002 starts with 40 gold and 500 silver.
        assertEquals(StringUtils.returnFormattedNumber(40), text(R.id.estrellas_oro_num));
        assertEquals(StringUtils.returnFormattedNumber(500), text(R.id.estrellas_plata_num));

        // item_1 holds the credit key input and its OK button.
        View item1 = menu.findViewById(R.id.item_1);
        ((TextView) item1.findViewById(R.id.codeInput)).setText("W3PLATA500");
        click(item1.findViewById(R.id.okButton));
        // The balance reloads from the backend after redeeming: 500 silver plus the 500 of this
        // key gives 1000.
        await(() -> StringUtils.returnFormattedNumber(1000).equals(text(R.id.estrellas_plata_num)));
        // The key record is marked as used by the redeeming customer.
        assertEquals("100002", backend.find("creditKeys", "KeyCode", "W3PLATA500").get("UsedBy").getAsString());
    }

    @Test
    public void movementsArePagedWithTheirStarAndRefreshed() throws Exception {
        openMain();
        click(menu.findViewById(R.id.movements_button));
        await(() -> section() instanceof EsportsMovementsFragment);
        final RecyclerView list = menu.findViewById(R.id.movements_recyclerview);
        // Two leading rows (the first shows the nickname) plus a first page of ten movements. More
        // than four children must be laid out so that rows 0 to 4 can be read.
        await(() -> list.getAdapter().getItemCount() == 2 + 10 && list.getChildCount() > 4);
        assertEquals("luisp", ((TextView) list.getChildAt(0).findViewById(R.id.esports_nickname)).getText().toString());
        // newest first: two silver movements, then a gold one
        View silver = list.getChildAt(2);
        View gold = list.getChildAt(4);
        assertEquals("Participación en torneo 14", ((TextView) silver.findViewById(R.id.movement_resume)).getText().toString());
        assertEquals("+50", ((TextView) silver.findViewById(R.id.movement_amount)).getText().toString());
        assertEquals(R.drawable.ico_saldo_plata, star(silver));
        assertEquals("+40", ((TextView) gold.findViewById(R.id.movement_amount)).getText().toString());
        assertEquals(R.drawable.ico_saldo_oro, star(gold));

        // the second (last) page comes with a fling to the end of the list
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        list.fling(0, -2000);
        // The second page adds four movements: 10 + 4 = 14, plus the two leading rows.
        await(() -> list.getAdapter().getItemCount() == 2 + 14);

        // pull to refresh starts again from the first page
        JsonObject luis = backend.find("esportsUsers", "CustomerNumber", "100002");
        // This movement is appended to the record's array and later appears first in the list. The
        // final assertion expects its row to carry the gold icon.
        JsonObject newest = new JsonObject();
        newest.addProperty("Reason", "Torneo de hoy");
        newest.addProperty("Amount", 60);
        newest.addProperty("Balance", 100);
        newest.addProperty("MovementType", "4");
        luis.getAsJsonArray("Movements").add(newest);
        ((EsportsMovementsFragment) section()).onRefresh();
        // Scrolled back to the top so that child 2 is the first movement row.
        list.scrollToPosition(0);
        // The count drops back to 2 + 10: a refresh reloads only the first page, which now starts
        // with the appended movement.
        await(() -> list.getAdapter().getItemCount() == 2 + 10 && list.getChildCount() > 2
                && "Torneo de hoy".equals(((TextView) list.getChildAt(2).findViewById(R.id.movement_resume)).getText().toString()));
        assertEquals(R.drawable.ico_saldo_oro, star(list.getChildAt(2)));
    }

    @Test
    public void usedOrUnknownKeyShowsAnErrorAndTheBalanceStays() throws Exception {
        openMain();
        View item1 = menu.findViewById(R.id.item_1);
        ((TextView) item1.findViewById(R.id.codeInput)).setText("W3USADO50");
        click(item1.findViewById(R.id.okButton));
        awaitMessage(menu.getString(R.string.error_generic));
        assertEquals(StringUtils.returnFormattedNumber(500), text(R.id.estrellas_plata_num));

        ((TextView) item1.findViewById(R.id.codeInput)).setText("NOEXISTE");
        click(item1.findViewById(R.id.okButton));
        idle(300);
        assertEquals(StringUtils.returnFormattedNumber(500), text(R.id.estrellas_plata_num));
        assertEquals(500, backend.find("esportsUsers", "CustomerNumber", "100002").get("SilverCredits").getAsInt());
    }

    @Test
    public void tradeAmountLeftEmptyIsNotReportedWhenLessIsReleased() throws Exception {
        openMain();
        View item2 = menu.findViewById(R.id.item_2);
        ((TextView) item2.findViewById(R.id.amount_field)).setText("");
        // Only an ACTION_UP event is dispatched, at position 0,0 with no preceding ACTION_DOWN.
        // The test expects the empty field to stay empty.
        item2.findViewById(R.id.button_less).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("", ((TextView) item2.findViewById(R.id.amount_field)).getText().toString());
    }

    @Test
    public void lostSessionKeepsTheScreenAndShowsAnError() throws Exception {
        logIn("100001", "ANA GARCIA");
        openEsports();
        await(() -> section() instanceof EsportsDisabledFragment);

        // The session still holds W3-100001, so after this change the activation request is
        // refused.
        backend.find("members", "CustomerNumber", "100001").addProperty("Token", "OTRA-SESION");
        click(menu.findViewById(R.id.activate_button));
        awaitMessage(menu.getString(R.string.error_generic));
        assertTrue(section() instanceof EsportsDisabledFragment);
        // The failed activation created no esportsUsers record.
        assertFalse(backend.find("esportsUsers", "CustomerNumber", "100001") != null);

        // After going home, opening esports again with the broken session leaves MenuFragment in
        // the container. The 1000 ms idle gives the check time to answer first.
        menu.navigationSelector.doSelectedAction(R.id.drawer_home);
        idle(500);
        openEsports();
        idle(1000);
        assertTrue(section() instanceof MenuFragment);
    }

    // ---- helpers ----

    /** A member's session (as Login leaves it) and the menu the app opens with it. */
    private void logIn(String customerNumber, String userName) {
        JsonObject member = backend.find("members", "CustomerNumber", customerNumber);
        // The token is "W3-" plus the customer number, and the session is registered with the same
        // value and the email read from the record.
        member.addProperty("Token", "W3-" + customerNumber);
        TestBackend.session("W3-" + customerNumber, userName, customerNumber, Backend.string(member, "Email"));
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /** The drawer's esports entry, as the member taps it. */
    private void openEsports() {
        // Fires the menu item through the NavigationView's menu, as a tap would, instead of
        // calling navigationSelector directly.
        menu.getNavigationView().getMenu().performIdentifierAction(R.id.drawer_esports, 0);
    }

    /** Luis, whose service is on: the main screen with his balance. */
    private void openMain() throws Exception {
        logIn("100002", "LUIS PEREZ");
        openEsports();
        // Waits for the nickname "luisp" as well as the fragment class, so the balance has loaded
        // before callers assert on it.
        await(() -> section() instanceof MainEsportsFragment && "luisp".equals(text(R.id.esports_nickname)));
    }

    private Fragment section() {
        return menu.getSupportFragmentManager().findFragmentById(R.id.containerHome);
    }

    private String text(int id) {
        TextView view = menu.findViewById(id);
        // Returns null while the view is absent, so polling conditions keep waiting instead of
        // throwing.
        return view == null ? null : view.getText().toString();
    }

    private static int star(View row) {
        // Reads the resource id that Robolectric recorded for the row's star drawable, so rows can
        // be compared against ico_saldo_oro and ico_saldo_plata.
        return shadowOf(((ImageView) row.findViewById(R.id.movement_total_star_icon)).getDrawable()).getCreatedFromResId();
    }

    private void awaitMessage(final String message) throws InterruptedException {
        // Polls until the activity's snackbar text view shows exactly this message.
        await(() -> {
            TextView shown = menu.findViewById(R.id.snackbar_text);
            return shown != null && message.equals(shown.getText().toString());
        });
    }

    private static void idle(long millis) {
        // Advances the paused main looper and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
