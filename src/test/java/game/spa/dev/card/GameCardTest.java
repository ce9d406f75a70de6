/*
 * Exercises the members' card section of MenuActivity under Robolectric against a backend started
 * for each test. Tests sign the member in by writing a token on the backend record and a matching
 * app session, build the menu, open the card section and poll until its data is visible. Dialogs
 * are found among Robolectric's shown dialogs by a view they contain, and snackbar messages by
 * their text, so checks do not depend on dialog order. The member record is edited in place to set
 * a PIN, the wallet state or a different token, and tests read back what the backend writes there,
 * such as PassToken, Pin and WalletSmsCode.
 */
package game.spa.dev.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.click;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.buydigital.activities.PlatformActivity;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.fragments.GameCardFragment;
import game.spa.dev.ui.widget.GamePassAppWidget;
import game.spa.dev.util.Preferences;

/**
 * The members' card, from the drawer's card section against the backend stand-in: the
 * balance, the pass QR, the PIN and its recovery, the wallet activation by SMS code and the
 * home-screen widget; then the PIN, SMS and session error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCardTest {

    /**
     * Started for each test; tearDown stops it.
     */
    private Backend backend;
    private JsonObject ana;
    /**
     * Set by logIn; text and awaitMessage read views from it, so they need logIn to have run
     * first.
     */
    private MenuActivity menu;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        ana = backend.find("members", "Email", "ana@example.com");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void cardShowsPointsWalletTotalAndBanner() throws Exception {
        openCard();
        assertEquals("1250", text(R.id.pointsTextView));
        // The converted value of 1250 points is 1250 / 100 = 12.50.
        assertEquals("12.50 €", text(R.id.convertedPointsTextView));
        // With the wallet off, the activated line shows activated_no and the total is the points
        // value alone.
        assertEquals(menu.getString(R.string.activated_no), text(R.id.activatedPointsTextView));
        assertEquals("12.50 €", text(R.id.totalTextView));
        final View banner = menu.findViewById(R.id.advertisementImageView);
        // The banner loads asynchronously.
        await(() -> banner.getVisibility() == View.VISIBLE);
    }

    @Test
    public void passShowsAFreshTokenAsTextAndQr() throws Exception {
        // With a PIN already set, the pass button skips PIN creation and goes straight to the QR.
        ana.addProperty("Pin", "2468");
        openCard();
        click(menu.findViewById(R.id.gamePassImageView));
        final MaterialDialog pass = dialogWith(R.id.qrCodeTextView);
        await(() -> qrShown(pass));
        String first = ((TextView) pass.getCustomView().findViewById(R.id.qrCodeTextView)).getText().toString();
        // The text is the backend's current PassToken in upper case.
        assertEquals(ana.get("PassToken").getAsString().toUpperCase(), first);

        click(pass.getCustomView().findViewById(R.id.refreshCodeButton));
        // Refresh asks for a new token; waiting until the text differs from the first proves the
        // new answer was applied.
        await(() -> qrShown(pass) && !first.equals(codeText(pass)));
        assertEquals(ana.get("PassToken").getAsString().toUpperCase(), codeText(pass));

        // with the server out of reach the pass button comes back and its dialog closes
        TestBackend.stop();
        // With the backend stopped, this refresh fails.
        click(pass.getCustomView().findViewById(R.id.refreshCodeButton));
        awaitMessage(menu.getString(R.string.error_generic));
        // On failure the pass button is enabled and visible again, and the pass dialog is closed.
        assertTrue(menu.findViewById(R.id.gamePassImageView).isEnabled());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.gamePassImageView).getVisibility());
        assertFalse(pass.isShowing());
    }

    @Test
    public void memberWithoutPinCreatesItThenRecoversItByEmail() throws Exception {
        openCard();
        click(menu.findViewById(R.id.gamePassImageView));
        final MaterialDialog pass = dialogWith(R.id.qrCodeTextView);
        // Without a PIN, a PIN dialog opens over the pass dialog, which stays open to receive the
        // QR later.
        await(() -> dialogWith(R.id.pinEditText) != null);
        MaterialDialog pinDialog = dialogWith(R.id.pinEditText);
        ((EditText) pinDialog.findViewById(R.id.pinEditText)).setText("2468");
        ((EditText) pinDialog.findViewById(R.id.repeatPinEditText)).setText("2468");
        // Once the backend stores the PIN, the QR loads into the pass dialog behind.
        click(pinDialog.findViewById(R.id.createPinButton));

        await(() -> qrShown(pass));
        assertEquals("2468", ana.get("Pin").getAsString());
        assertFalse(pinDialog.isShowing());
        assertEquals(ana.get("PassToken").getAsString().toUpperCase(), codeText(pass));

        click(pass.getCustomView().findViewById(R.id.recoverPinButton));
        final String sent = menu.getString(R.string.succes_recover_pin);
        // Done when the backend has counted a PIN mail and the newest dialog shows the success
        // text; the null check covers dialogs without content text.
        await(() -> ana.has("PinMailsSent") && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && sent.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
    }

    @Test
    public void pinMustBeFourToEightCharactersTypedTwice() throws Exception {
        openCard();
        click(menu.findViewById(R.id.gamePassImageView));
        final MaterialDialog pass = dialogWith(R.id.qrCodeTextView);
        await(() -> dialogWith(R.id.pinEditText) != null);
        MaterialDialog pinDialog = dialogWith(R.id.pinEditText);
        EditText pin = (EditText) pinDialog.findViewById(R.id.pinEditText);
        EditText repeat = (EditText) pinDialog.findViewById(R.id.repeatPinEditText);
        View create = pinDialog.findViewById(R.id.createPinButton);

        pin.setText("12");
        repeat.setText("12");
        click(create);
        // "12" is below four characters, so the error lands on the PIN field.
        assertEquals(menu.getString(R.string.error_pin_edit_text), String.valueOf(pin.getError()));

        pin.setText("1234");
        repeat.setText("");
        click(create);
        // An empty repeat puts its error on the repeat field.
        assertEquals(menu.getString(R.string.error_repeat_pin), String.valueOf(repeat.getError()));

        repeat.setText("4321");
        click(create);
        // A repeat that does not match gets the same error.
        assertEquals(menu.getString(R.string.error_repeat_pin), String.valueOf(repeat.getError()));
        // Leaves 300 ms for any request the invalid tries might have sent, before checking that no
        // Pin was stored.
        idle(300);
        assertFalse(ana.has("Pin"));
        assertTrue(pinDialog.isShowing());

        // a PIN the backend refuses (here: the session is gone) shows its message; the card stays
        ana.addProperty("Token", "OTRA-SESION");
        // The entries now match and pass local checks, so only the backend's refusal stops them.
        repeat.setText("1234");
        click(create);
        awaitMessage(menu.getString(R.string.error_generic));
        assertFalse(ana.has("Pin"));
        assertTrue(pinDialog.isShowing());
        // A failed PIN keeps the card data on screen instead of switching to the card error view.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.dataScrollView).getVisibility());
    }

    @Test
    public void walletActivatedBySmsCodeReloadsTheCard() throws Exception {
        openCard();
        // With the wallet off, more info opens the phone dialog.
        click(menu.findViewById(R.id.moreInfoTextView));
        MaterialDialog phone = dialogWith(R.id.phoneInput);
        ((EditText) phone.findViewById(R.id.phoneInput)).setText("600123456");
        click(phone.getActionButton(DialogAction.POSITIVE));

        // Waits for both the code dialog and the SMS code the backend recorded.
        await(() -> dialogWith(R.id.codeInput) != null && ana.has("WalletSmsCode"));
        MaterialDialog code = dialogWith(R.id.codeInput);
        ((EditText) code.findViewById(R.id.codeInput)).setText(ana.get("WalletSmsCode").getAsString());
        click(code.getActionButton(DialogAction.POSITIVE));

        // Note the two spaces before the euro sign in this amount; the match is exact.
        await(() -> "15.00  €".equals(text(R.id.activatedPointsTextView)));
        assertTrue(ana.get("WalletEnabled").getAsBoolean());
        assertEquals(menu.getString(R.string.more_money), text(R.id.moreInfoTextView));
        // 12.50 from points plus 15.00 activated gives 27.50.
        assertEquals("27.50 €", text(R.id.totalTextView));
        assertFalse(code.isShowing());
    }

    @Test
    public void wrongSmsCodeOrPhoneShowsItsMessageAndTheCardStays() throws Exception {
        openCard();
        click(menu.findViewById(R.id.moreInfoTextView));
        MaterialDialog phone = dialogWith(R.id.phoneInput);
        ((EditText) phone.findViewById(R.id.phoneInput)).setText("12");
        // The backend refuses "12" and the failure shows as the generic snackbar.
        click(phone.getActionButton(DialogAction.POSITIVE));
        awaitMessage(menu.getString(R.string.error_generic));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.dataScrollView).getVisibility());

        ((EditText) phone.findViewById(R.id.phoneInput)).setText("600123456");
        click(phone.getActionButton(DialogAction.POSITIVE));
        await(() -> dialogWith(R.id.codeInput) != null && ana.has("WalletSmsCode"));
        MaterialDialog code = dialogWith(R.id.codeInput);
        // Picks a code that is sure to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        String wrong = ana.get("WalletSmsCode").getAsString().equals("000000") ? "111111" : "000000";
        ((EditText) code.findViewById(R.id.codeInput)).setText(wrong);
        click(code.getActionButton(DialogAction.POSITIVE));

        awaitMessage(menu.getString(R.string.error_activation_code));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.dataScrollView).getVisibility());
        // A wrong code shows a snackbar and keeps the card error view hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.errorMessage).getVisibility());
        assertFalse(ana.get("WalletEnabled").getAsBoolean());
        assertEquals(menu.getString(R.string.activated_no), text(R.id.activatedPointsTextView));
    }

    @Test
    public void moreInfoWithTheWalletOnOpensTheWalletPlatform() throws Exception {
        // Set before openCard, so the first card load sees the wallet on.
        ana.addProperty("WalletEnabled", true);
        openCard();
        assertEquals("15.00  €", text(R.id.activatedPointsTextView));
        click(menu.findViewById(R.id.moreInfoTextView));
        // With the wallet on, more info starts PlatformActivity instead of the phone dialog.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(PlatformActivity.class.getName(), started.getComponent().getClassName());
        // The platform JSON holds the wallet platform's name as a quoted string value.
        assertTrue(started.getStringExtra("platform_data").contains("\"GAME Monedero\""));
    }

    @Test
    public void widgetShowsTheLastPassAndOpensTheApp() throws Exception {
        ana.addProperty("Pin", "2468");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The view kept from getViewFor is checked again later and shows the widget's later
        // updates.
        int id = widgets.createWidget(GamePassAppWidget.class, R.layout.widget_game_pass_app);
        final View widget = widgets.getViewFor(id);
        TextView hint = widget.findViewById(R.id.configureQrCodeTextView);
        // Before any pass has been fetched, the widget shows the configure hint.
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.launch_app_configure_widget), hint.getText().toString());

        openCard();
        // Fetching a pass in the app also updates the widget.
        click(menu.findViewById(R.id.gamePassImageView));
        final ImageView qr = widget.findViewById(R.id.qrImageView);
        await(() -> qr.getDrawable() != null && qr.getVisibility() == View.VISIBLE);
        TextView code = widget.findViewById(R.id.qrCodeTextView);
        assertEquals(ana.get("PassToken").getAsString().toUpperCase(), code.getText().toString());
        assertEquals(View.GONE, hint.getVisibility());
        // Preferences keep the raw token, while the views show it in upper case.
        assertEquals(ana.get("PassToken").getAsString(), Preferences.getInstance(menu).getGamePassQrData());

        click(widget.findViewById(R.id.gamePassAppWidgetLayout));
        // Read from the application's shadow, because the widget's click is not started by an
        // activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MenuActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void expiredSessionShowsTheCardErrorAndNoData() throws Exception {
        logIn();
        // The app keeps the token from logIn, so the backend no longer matches it and refuses the
        // card request.
        ana.addProperty("Token", "OTRA-SESION");
        menu.navigationSelector.doSelectedAction(R.id.drawer_card);
        await(() -> menu.findViewById(R.id.errorMessage) != null
                && menu.findViewById(R.id.errorMessage).getVisibility() == View.VISIBLE);
        assertEquals(menu.getString(R.string.error_game_card_generic), text(R.id.errorMessage));
        assertEquals(View.GONE, menu.findViewById(R.id.dataScrollView).getVisibility());
        // No pass token was issued for the refused session.
        assertNull(ana.get("PassToken"));
        assertNotEquals("1250", text(R.id.pointsTextView));
    }

    // ---- helpers ----

    /** Ana's session (as Login leaves it) and the menu the app opens with it. */
    private void logIn() {
        // Must equal the token given to the session on the next line.
        ana.addProperty("Token", "W3-TOKEN");
        TestBackend.session("W3-TOKEN", "ANA GARCIA", "100001", "ana@example.com");
        // setup() runs the whole lifecycle, so the menu is ready for drawer actions.
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /** The drawer's card section, once its data is on screen. */
    private void openCard() throws Exception {
        logIn();
        menu.navigationSelector.doSelectedAction(R.id.drawer_card);
        // Advances 50 ms so the section's fragment transaction commits before the check.
        idle(50);
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.containerHome) instanceof GameCardFragment);
        await(() -> menu.findViewById(R.id.dataScrollView).getVisibility() == View.VISIBLE);
    }

    /** The newest dialog shown that holds the view, or null. */
    private static MaterialDialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog backwards and skips dismissed ones; a match that is
        // not a MaterialDialog throws ClassCastException.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return (MaterialDialog) shown.get(i);
            }
        }
        // Null lets callers poll with await until the dialog appears.
        return null;
    }

    private String text(int id) {
        // Reads from menu, so logIn must have run.
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    private static boolean qrShown(MaterialDialog pass) {
        // Checks isShowing first, then requires the QR view to be visible with an image set.
        return pass.isShowing() && pass.getCustomView().findViewById(R.id.qrImageView).getVisibility() == View.VISIBLE
                && ((ImageView) pass.getCustomView().findViewById(R.id.qrImageView)).getDrawable() != null;
    }

    private static String codeText(MaterialDialog pass) {
        return ((TextView) pass.getCustomView().findViewById(R.id.qrCodeTextView)).getText().toString();
    }

    private void awaitMessage(final String message) throws InterruptedException {
        await(() -> {
            // snackbar_text is looked up through menu and is null until a snackbar shows.
            TextView shown = menu.findViewById(R.id.snackbar_text);
            return shown != null && message.equals(shown.getText().toString());
        });
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs tasks that fall due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
