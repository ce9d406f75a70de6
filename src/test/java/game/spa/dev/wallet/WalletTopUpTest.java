/*
 * Exercises the wallet top-up flow under Robolectric against TestBackend, whose member record gets
 * a token, an enabled wallet and a 25.00 balance in setUp. A top-up runs through openTopUp (the
 * screen shows its buttons and minimum), pay (an amount button leads to PaymentActivity started
 * for a result) and deliver (that screen is built from the app's intent and its result fed back to
 * the wallet). PaymentActivity.confirmationJsonForTests is static state shared with the provider
 * screen and is cleared after each test. Pending payments are read back from the app's SQLite
 * store to check what was kept for retry.
 */
package game.spa.dev.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.next;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.interactor.GetAdvertisementInteractor;
import game.spa.dev.ui.wallet_paypal.activities.WalletActivity;
import game.spa.dev.util.database.PendingTransactionActivity;
import game.spa.dev.util.database.model.PendingTransaction;
import game.spa.dev.util.database.sqlite.PendingTransactionHelper;
import game.spa.dev.util.database.sqlite.SQLiteUtil;

/**
 * The wallet against the backend stand-in: the wallet top-up through the payment provider's
 * stand-in (unpaid unless the test says paid), the recovery of pending payments, and the
 * system-offline lock.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpTest {

    /** The provider's confirmation, in its snake_case shape. */
    private static final String APPROVED = "{\"client\":{\"environment\":\"mock\",\"paypal_sdk_version\":\"2.0\","
            + "\"platform\":\"Android\",\"product_name\":\"PayPal-Android-SDK\"},\"response\":{\"create_time\":"
            + "\"2026-12-17T10:00:00Z\",\"id\":\"PAY-7TEST\",\"intent\":\"authorize\",\"state\":\"approved\"},"
            + "\"response_type\":\"payment\"}";

    /**
     * Reassigned per test; its data is read and changed directly, and one test stops and restarts
     * it.
     */
    private Backend backend;
    /**
     * The member record inside the backend data, so balance changes made by the backend are read
     * through this reference without fetching it again.
     */
    private JsonObject ana;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        ana = backend.find("members", "Email", "ana@example.com");
        // The token matches the session opened below, so the app calls as this member.
        ana.addProperty("Token", "T0KEN7");
        // a member whose wallet is on, with 25 euros in it
        ana.addProperty("WalletEnabled", true);
        // The balance is a decimal string and later checks compare strings, so 25.00 + 10 must
        // read exactly 35.00.
        ana.addProperty("Wallet", "25.00");
        TestBackend.session("T0KEN7", "ANA GARCIA", "100001", "ana@example.com");
    }

    @After
    public void tearDown() {
        // The field is static, so clearing it keeps an approved confirmation from reaching a later
        // test.
        PaymentActivity.confirmationJsonForTests = null;
        TestBackend.stop();
    }

    @Test
    public void aTopUpLeftUnpaidByTheProviderSaysSo() throws Exception {
        WalletActivity wallet = openTopUp();
        ShadowActivity.IntentForResult payment = pay(wallet, R.id.tenButton);
        // With no confirmation set, the provider returns no payment: the wallet shows
        // error_paypal_not, the balance stays 25.00 and no row is stored for retry.
        deliver(wallet, payment);
        awaitMessage(wallet, R.string.error_paypal_not);
        assertEquals("25.00", ana.get("Wallet").getAsString());
        assertNull(pendingRows());
    }

    @Test
    public void aTopUpPaidAtTheProviderIsCreditedOnce() throws Exception {
        PaymentActivity.confirmationJsonForTests = APPROVED;
        WalletActivity wallet = openTopUp();
        ShadowActivity.IntentForResult payment = pay(wallet, R.id.tenButton);
        // The result is kept so the identical answer can be delivered a second time.
        ActivityResult paid = deliver(wallet, payment);
        awaitMessage(wallet, R.string.paypal_ok);
        // 25.00 + 10 from tenButton = 35.00.
        assertEquals("35.00", ana.get("Wallet").getAsString());

        // the same confirmation again: accepted, not credited twice
        shadowOf(wallet).receiveResult(payment.intent, paid.code, paid.data);
        // No message marks the end of the second delivery, so the test waits 1.5 s of wall time
        // before checking that the balance did not move.
        final long later = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > later);
        assertEquals("35.00", ana.get("Wallet").getAsString());
        assertNull(pendingRows());
    }

    @Test
    public void aFailedValidationIsKeptAsPendingAndRecovered() throws Exception {
        PaymentActivity.confirmationJsonForTests = APPROVED;
        WalletActivity wallet = openTopUp();
        ShadowActivity.IntentForResult payment = pay(wallet, R.id.twentyButton);

        // the backend is out of reach when the payment comes back
        backend.stop();
        deliver(wallet, payment);
        awaitMessage(wallet, R.string.error_paypal_not);
        assertEquals(1, pendingRows().size());
        Intent toRecovery = next(wallet, PendingTransactionActivity.class);

        // Restarted on the port Backend.appPort derives from the working directory, so the app's
        // requests reach it again.
        backend.start(Backend.appPort(new File(System.getProperty("user.dir"))));
        final PendingTransactionActivity recovery = Robolectric.buildActivity(PendingTransactionActivity.class, toRecovery)
                .setup().get();
        // Recovery finishes itself once the stored payment is confirmed; 25.00 + 20 from
        // twentyButton = 45.00.
        await(recovery::isFinishing);
        assertEquals("45.00", ana.get("Wallet").getAsString());
        assertNull(pendingRows());
        JsonObject order = backend.list("walletOrders").get(0).getAsJsonObject();
        // The order keeps the provider's raw response, whose id is the one in APPROVED.
        assertEquals("PAY-7TEST", order.getAsJsonObject("RawPaypalResponse").getAsJsonObject("response").get("id").getAsString());
    }

    @Test
    public void twoPendingPaymentsAreBothConfirmed() throws Exception {
        // Two orders are seeded as not credited, each with a stored pending row for the same
        // invoice number.
        for (String[] row : new String[][]{{"W7900001", "10.00"}, {"W7900002", "20.00"}}) {
            JsonObject order = new JsonObject();
            order.addProperty("InvoiceNumber", row[0]);
            order.addProperty("CustomerNumber", "100001");
            order.addProperty("Credited", false);
            backend.list("walletOrders").add(order);
            // APPROVED loses its closing brace and gets amount, currency and invoice appended,
            // e.g. for the first row it ends with
            // "response_type":"payment","payment":{"amount":"10.00","currency_code":"EUR"},"invoiceNumber":"W7900001"}.
            String raw = APPROVED.substring(0, APPROVED.length() - 1) + ",\"payment\":{\"amount\":\"" + row[1]
                    + "\",\"currency_code\":\"EUR\"},\"invoiceNumber\":\"" + row[0] + "\"}";
            // Written straight into the app's database, without going through the payment screen.
            PendingTransactionHelper.insertPendingTransaction(db(), new PendingTransaction(row[0], raw, 0));
        }

        // the top-up screen finds the waiting rows and starts the recovery
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Intent toRecovery = next(wallet, PendingTransactionActivity.class);
        final PendingTransactionActivity recovery = Robolectric.buildActivity(PendingTransactionActivity.class, toRecovery)
                .setup().get();
        await(recovery::isFinishing);
        // Both rows credited: 25.00 + 10.00 + 20.00 = 55.00.
        assertEquals("55.00", ana.get("Wallet").getAsString());
        assertNull(pendingRows());
    }

    @Test
    public void topUpOffShowsWhy() throws Exception {
        // Overrides the setUp value before the screen is built, so its first status request sees
        // the wallet off.
        ana.addProperty("WalletEnabled", false);
        final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        final TextView error = wallet.findViewById(android.R.id.empty);
        await(() -> error.getVisibility() == View.VISIBLE);
        // The exact text is compared, not a string resource.
        assertEquals("La recarga del monedero no está disponible en este momento", error.getText().toString());
        assertEquals(View.GONE, wallet.findViewById(R.id.buttonsLayout).getVisibility());
    }

    @Test
    public void anOtherAmountBelowTheMinimumIsRefused() throws Exception {
        WalletActivity wallet = openTopUp();
        // The custom amount opens an input dialog; idle lets it show before it is read.
        wallet.findViewById(R.id.customButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.afollestad.materialdialogs.MaterialDialog dialog =
                (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        // Comma decimal input: 2,50 is below the 5,00 minimum, so the dialog stays open, its
        // content turns into the minimum message and no order is created.
        dialog.getInputEditText().setText("2,50");
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(wallet.getString(R.string.paypal_min_amount, "5,00"), dialog.getContentView().getText().toString());
        assertTrue(backend.list("walletOrders").isEmpty());

        // 7,5 (7.50) clears the minimum, so the dialog closes and the provider's screen is
        // started.
        dialog.getInputEditText().setText("7,5");
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        await(() -> shadowOf(wallet).peekNextStartedActivityForResult() != null);
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult payment = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), payment.intent.getComponent().getClassName());
    }

    @Test
    public void theOfflineLockClosesWhenTheSystemIsBack() throws Throwable {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The menu gets a second of main-looper time before the offline window is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // offline for one second: the banners answer "SYSTEM OFFLINE" and the lock opens; the
        // status asked after that second says the system is back, and the lock closes
        final long back = System.currentTimeMillis() + 1000;
        // Stored in epoch milliseconds, the same clock as System.currentTimeMillis.
        backend.data.getAsJsonObject("systemStatus").addProperty("OfflineUntil", back);
        // The advertisement request runs now, inside the offline window, and its answer opens the
        // lock dialog.
        new GetAdvertisementInteractor(menu).execute();
        // A real sleep, not looper time, because the window is measured in wall-clock time; ending
        // 100 ms past back makes later status requests fall after it.
        while (System.currentTimeMillis() < back + 100) {
            Thread.sleep(50);
        }
        final String lock = menu.getString(R.string.system_offline_w7);
        // idle runs the posted work so the lock dialog is the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((com.afollestad.materialdialogs.MaterialDialog) dialog).getContentView().getText().toString().equals(lock));
        // The lock closes itself once a later status request sees the system back, so the test
        // only waits for it to close.
        await(() -> !dialog.isShowing());
    }

    // ---- helpers ----

    private static final class ActivityResult {
        /**
         * Result code and data intent of a finished PaymentActivity, kept so the same answer can
         * be delivered again.
         */
        final int code;
        final Intent data;

        ActivityResult(int code, Intent data) {
            this.code = code;
            this.data = data;
        }
    }

    /** The top-up screen, started by intent, once it shows the stand-in's minimum. */
    private WalletActivity openTopUp() throws InterruptedException {
        // Built without extras; the wait lets the backend's answer show the amount buttons.
        final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        final View buttons = wallet.findViewById(R.id.buttonsLayout);
        await(() -> buttons.getVisibility() == View.VISIBLE);
        // The 5,00 minimum is shown with a comma.
        assertEquals(wallet.getString(R.string.paypal_min_amount, "5,00"),
                ((TextView) wallet.findViewById(R.id.minReloadText)).getText().toString());
        return wallet;
    }

    /** Presses an amount: an order number is asked for, then the provider's screen is opened. */
    private ShadowActivity.IntentForResult pay(final WalletActivity wallet, int button) throws InterruptedException {
        wallet.findViewById(button).performClick();
        // The intent appears only after the order number comes back, so the test waits for it.
        await(() -> shadowOf(wallet).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), payment.intent.getComponent().getClassName());
        return payment;
    }

    /** Runs the provider's screen with the app's intent and hands its answer back to the app. */
    private static ActivityResult deliver(WalletActivity wallet, ShadowActivity.IntentForResult payment) {
        PaymentActivity provider = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        // The provider screen finishes during setup, so its result can be read at once.
        assertTrue(provider.isFinishing());
        ActivityResult result = new ActivityResult(shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());
        // Delivered on the original request intent, as if the provider had returned.
        shadowOf(wallet).receiveResult(payment.intent, result.code, result.data);
        return result;
    }

    private static void awaitMessage(final Activity activity, int message) throws InterruptedException {
        final String text = activity.getString(message);
        await(() -> {
            // The Snackbar text view; null until a Snackbar is shown.
            TextView shown = activity.findViewById(R.id.snackbar_text);
            return shown != null && text.equals(shown.getText().toString());
        });
    }

    private static SQLiteDatabase db() {
        // The app's own database instance, so rows written here are the ones the wallet reads.
        return SQLiteUtil.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    private static java.util.List<PendingTransaction> pendingRows() {
        // Returns null when nothing waits, as the assertNull checks after each credit rely on.
        return PendingTransactionHelper.getPendingTransactionsToRetry(
                SQLiteUtil.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase());
    }
}
