/*
 * Drives the tokenization action of MenuActivity's drawer under Robolectric against TestBackend,
 * and checks the card picker dialog, the payment QR dialog and the backend records afterwards.
 * setUp looks up the member record and the pending purchase record. Tests change those JsonObjects
 * directly (Token, Status) and read them back after the UI acts, so payment assertions read live
 * backend data. logIn must run before any drawer action. openTokenization waits until the picker
 * has laid out both card rows, so tests can address cards by child position.
 */
package game.spa.dev.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.click;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.MenuActivity;

/**
 * Paying a pending purchase with a saved card, from the drawer's tokenization entry
 * against the backend stand-in: the purchase and cards, the pick, the payment QR; then an expired
 * card, nothing pending and a lost session.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenizationTest {

    private Backend backend;
    /**
     * Member record from setUp. logIn writes its Token, and the last test overwrites that Token to
     * break the session.
     */
    private JsonObject ana;
    /**
     * Purchase record that the tests read Status and TokenizationUID from after the flow. The last
     * test sets Status to make nothing pending.
     */
    private JsonObject purchase;
    /**
     * Set by logIn and null before it, so every test logs in before touching the menu.
     */
    private MenuActivity menu;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        ana = backend.find("members", "Email", "ana@example.com");
        purchase = backend.find("pendingPurchases", "PurchaseUID", "W3P-0001");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void pickASavedCardAndSeeThePaymentQrWithThePrice() throws Exception {
        RecyclerView cards = openTokenization();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Builds the expected price through the same format resource with 59.99f, so the
        // comparison does not hard-code a locale's decimal separator.
        String price = menu.getString(R.string.get_tokenization_price, 59.99f);
        assertEquals(price, ((TextView) picker.findViewById(R.id.price_text_view)).getText().toString());
        // Two cards: position 0 is valid and position 1 is the expired one that the next test
        // uses.
        assertEquals(2, cards.getAdapter().getItemCount());
        View valid = cards.getChildAt(0);
        assertEquals("**** **** **** 4242", ((TextView) valid.findViewById(R.id.cardTextView)).getText().toString());
        // A valid card keeps the expired label INVISIBLE rather than GONE, so the assertion checks
        // that exact constant.
        assertEquals(View.INVISIBLE, valid.findViewById(R.id.expiredTextView).getVisibility());

        click(valid.findViewById(R.id.tokenizationContainer));
        // Picking a valid card dismisses the picker before the payment request's dialogs appear.
        assertFalse(picker.isShowing());
        // The loading dialog comes first; the QR one follows the answer.
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.qrImageView) != null);
        MaterialDialog qr = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(price, ((TextView) qr.findViewById(R.id.price_text_view)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.qrImageView)).getDrawable());
        // The backend has recorded the payment on the purchase itself: status PAID and the new
        // tokenization UID.
        assertEquals("PAID", purchase.get("Status").getAsString());
        assertEquals("W3T-0001", purchase.get("TokenizationUID").getAsString());
    }

    @Test
    public void anExpiredCardIsMarkedAndCannotBePicked() throws Exception {
        RecyclerView cards = openTokenization();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        View expired = cards.getChildAt(1);
        assertEquals("**** **** **** 1881", ((TextView) expired.findViewById(R.id.cardTextView)).getText().toString());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.expiredTextView).getVisibility());

        // Both the row container and its radio button are tapped, so neither way of picking can
        // select an expired card.
        click(expired.findViewById(R.id.tokenizationContainer));
        click(expired.findViewById(R.id.cardRadioButton));
        // Runs the main looper 500 ms ahead, so any dialog or request posted by the taps has had
        // its chance to show up before the checks.
        idle(500);
        assertTrue(picker.isShowing());
        // The same picker is still the latest dialog, so no loading or QR dialog was opened.
        assertSame(picker, ShadowDialog.getLatestDialog());
        assertEquals("PENDING", purchase.get("Status").getAsString());
    }

    @Test
    public void nothingPendingOrNoSessionShowsAMessageAndNoDialog() throws Exception {
        // Marked PAID before logging in, so the drawer action finds no pending purchase at all.
        purchase.addProperty("Status", "PAID");
        logIn();
        menu.navigationSelector.doSelectedAction(R.id.drawer_tokenization);
        awaitMessage(menu.getString(R.string.menu_no_pending_purchase));
        assertFalse(pickerShown());

        purchase.addProperty("Status", "PENDING");
        // The session still carries W3-TOKEN, which no longer matches the member's token, so the
        // backend request fails with the generic error.
        ana.addProperty("Token", "OTRA-SESION");
        menu.navigationSelector.doSelectedAction(R.id.drawer_tokenization);
        awaitMessage(menu.getString(R.string.error_generic));
        assertFalse(pickerShown());
        assertEquals("PENDING", purchase.get("Status").getAsString());
    }

    // ---- helpers ----

    private void logIn() {
        // The member's token and the registered session use the same value. The activity is built
        // only after both are in place.
        ana.addProperty("Token", "W3-TOKEN");
        TestBackend.session("W3-TOKEN", "ANA GARCIA", "100001", "ana@example.com");
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /** The drawer's tokenization entry, once the picker lists the cards. */
    private RecyclerView openTokenization() throws Exception {
        logIn();
        menu.navigationSelector.doSelectedAction(R.id.drawer_tokenization);
        // Polls until the latest dialog is a MaterialDialog holding the card list with exactly two
        // rows laid out.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.tokenization_recycler_view) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.tokenization_recycler_view)).getChildCount() == 2);
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.tokenization_recycler_view);
    }

    private static boolean pickerShown() {
        // True only when a dialog exists, is showing and contains the card list; a snackbar alone
        // leaves this false.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tokenization_recycler_view) != null;
    }

    private void awaitMessage(final String message) throws InterruptedException {
        // Polls for the snackbar's text view in the activity and needs an exact text match, so a
        // different message keeps the wait going.
        await(() -> {
            TextView shown = menu.findViewById(R.id.snackbar_text);
            return shown != null && message.equals(shown.getText().toString());
        });
    }

    private static void idle(long millis) {
        // Advances the paused main looper by the given time and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
