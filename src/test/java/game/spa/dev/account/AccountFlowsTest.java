package game.spa.dev.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.toolbarTitleColor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.activities.TermsConditionsActivity;
import game.spa.dev.ui.login.activities.LoginActivity;
import game.spa.dev.ui.passwordrecovery.activities.PasswordRecoveryActivity;
import game.spa.dev.ui.register.activities.RegisterActivity;
import game.spa.dev.ui.register.fragments.AcceptedCardFragment;
import game.spa.dev.ui.register.fragments.BindUserFragment;
import game.spa.dev.ui.register.fragments.CardFragment;
import game.spa.dev.ui.register.fragments.EmailFragment;
import game.spa.dev.ui.register.fragments.NoCardFragment;
import game.spa.dev.ui.register.fragments.ValidateCardFragment;
import game.spa.dev.ui.scanner.zxing.SimpleScannerActivity;

/**
 * Account steps from the login screen against the backend stand-in: link a card (typed or scanned) and
 * come back to the login with the e-mail filled in, recover a password with a mailed code, read
 * the terms; and the error messages of each step.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

    /** Luis's card has no account yet; Ana's card has ana@example.com. */
    private static final String LUIS_CARD = "9100000000024";
    private static final String ANA_CARD = "9100000000017";

    private Backend backend;
    /**
     * Built through setup(), so it is created, started and resumed; flows start from its buttons,
     * and results of the screens it opens are delivered to it by hand.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void linkATypedCardThenLogInWithIt() throws Exception {
        // openFromLogin returns the for-result start the login recorded; its intent is reused
        // below both to build the register and to deliver its result.
        ShadowActivity.IntentForResult toRegister = openFromLogin(R.id.notConnect, RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();

        // On the first step yesButton means the member has a card and leads to the card field;
        // noButton leads to NoCardFragment, as cardStepsShowTheirErrors shows.
        click(register, R.id.yesButton);
        // Typed in groups with spaces; the last assertion finds the member by the bare digits, so
        // the spaced entry must reach the same card.
        type(register, R.id.cardCodeEditText, "9100 0000 0002 4");
        click(register, R.id.checkButton);
        // awaitStep needs the fragment resumed and not just added, so its buttons exist before the
        // next click.
        awaitStep(register, AcceptedCardFragment.class);
        // no account yet: straight to the form
        click(register, R.id.noButton);
        awaitStep(register, BindUserFragment.class);
        type(register, R.id.dniEditText, "X1234567L");
        type(register, R.id.emailEditText, "luis@example.com");
        type(register, R.id.passwordEditText, "secreto1");
        type(register, R.id.repeatPasswordEditText, "secreto1");
        click(register, R.id.registerButton);
        // The register closes itself on success; await is used because the finish may come after
        // the single idle that click runs.
        await(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Delivers the register's result as Android would on return; the login fills its e-mail
        // field from the result intent.
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        EditText email = login.findViewById(R.id.emailEditText);
        assertEquals("luis@example.com", email.getText().toString());

        type(login, R.id.passwordEditText, "secreto1");
        click(login, R.id.loginButton);
        // peekNextStartedActivity does not take the intent off, so the next line still reads the
        // same start.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The NIF typed in the form was stored on the member found by card number.
        assertEquals("X1234567L", Backend.string(backend.find("members", "CardNumber", LUIS_CARD), "NIF"));
    }

    @Test
    public void aScannedCardWithAnAccountGivesItsEmailBack() throws Exception {
        ShadowActivity.IntentForResult toRegister = openFromLogin(R.id.notConnect, RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        // Granted before scanButton is pressed, so the register starts the scanner rather than
        // asking for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        click(register, R.id.yesButton);
        click(register, R.id.scanButton);
        ShadowActivity.IntentForResult toScanner = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(SimpleScannerActivity.class.getName(), toScanner.intent.getComponent().getClassName());
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, toScanner.intent).setup().get();
        // handleResult is called directly with a decode result holding the card digits, in place
        // of a camera read; the scanner finishes with that result.
        scanner.handleResult(new Result(ANA_CARD, null, null, BarcodeFormat.EAN_13));
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent go back to the register, which puts the scanned
        // code in the card field, asserted next.
        shadowOf(register).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(ANA_CARD, ((EditText) register.findViewById(R.id.cardCodeEditText)).getText().toString());

        click(register, R.id.checkButton);
        awaitStep(register, AcceptedCardFragment.class);
        // On AcceptedCardFragment yesButton says the card already has an account and leads to the
        // e-mail step; the typed-card flow took noButton straight to the form.
        click(register, R.id.yesButton);
        awaitStep(register, EmailFragment.class);

        // checked against the card's e-mail hash, on the device
        type(register, R.id.emailEditText, "otra@example.com");
        click(register, R.id.checkButton);
        // A wrong address only shows a snackbar and leaves the step open, so the same field is
        // retyped below.
        awaitSnackbar(register, R.string.email_not_corresponding);

        type(register, R.id.emailEditText, "ana@example.com");
        click(register, R.id.checkButton);
        // Pressing the dialog's positive button closes the register with the e-mail in its result.
        accept(register, R.string.email_ok_title);
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("ana@example.com", ((EditText) login.findViewById(R.id.emailEditText)).getText().toString());
    }

    @Test
    public void recoverThePasswordWithTheMailedCode() throws Exception {
        ShadowActivity.IntentForResult toRecovery = openFromLogin(R.id.recoverPassword, PasswordRecoveryActivity.class);
        PasswordRecoveryActivity recovery = Robolectric.buildActivity(PasswordRecoveryActivity.class, toRecovery.intent).setup().get();
        // toolbarTitleColor reads the colour of the screen's toolbar title.
        assertEquals(Color.WHITE, toolbarTitleColor(recovery));

        type(recovery, R.id.emailEditText, "nadie@example.com");
        click(recovery, R.id.requestRecoveryCodeButton);
        // An address with no account is refused with the invalid-e-mail message, and the first
        // step stays usable.
        awaitSnackbar(recovery, R.string.error_email_invalid);

        type(recovery, R.id.emailEditText, "ana@example.com");
        click(recovery, R.id.requestRecoveryCodeButton);
        // After the sent-code dialog the address is copied to the second field and the request
        // button is turned off, so the code cannot be asked for twice.
        accept(recovery, R.string.email_recovery_password_sent);
        assertEquals("ana@example.com", ((EditText) recovery.findViewById(R.id.email2EditText)).getText().toString());
        assertFalse(recovery.findViewById(R.id.requestRecoveryCodeButton).isEnabled());
        JsonObject ana = backend.find("members", "Email", "ana@example.com");
        String code = Backend.string(ana, "RecoveryCode");
        assertNotNull(code);

        // a short password is stopped on the screen, a wrong code by the backend
        type(recovery, R.id.codeEditText, "000000".equals(code) ? "111111" : "000000");
        // The wrong code typed above is chosen to differ from the mailed one: 000000, or 111111
        // when the mailed code is 000000.
        type(recovery, R.id.passwordEditText, "corta");
        click(recovery, R.id.recoverPasswordButton);
        // This check is the screen's own: it sets an error on the field and sends nothing, so no
        // wait is needed.
        assertEquals(recovery.getString(R.string.error_less_than_five),
                String.valueOf(((EditText) recovery.findViewById(R.id.passwordEditText)).getError()));
        type(recovery, R.id.passwordEditText, "nueva123");
        click(recovery, R.id.recoverPasswordButton);
        awaitSnackbar(recovery, R.string.error_invalid_data);
        assertEquals("clave1234", Backend.string(ana, "Password"));

        type(recovery, R.id.codeEditText, code);
        click(recovery, R.id.recoverPasswordButton);
        // Accepting the dialog closes the screen; its result gives the login the e-mail back.
        accept(recovery, R.string.password_updated);
        assertTrue(recovery.isFinishing());
        assertEquals("nueva123", Backend.string(ana, "Password"));
        shadowOf(login).receiveResult(toRecovery.intent, Activity.RESULT_OK, shadowOf(recovery).getResultIntent());
        assertEquals("ana@example.com", ((EditText) login.findViewById(R.id.emailEditText)).getText().toString());
    }

    @Test
    public void termsAndConditionsShowTheLicencePage() throws Exception {
        // The terms are opened with a plain start, not for a result, so getNextStartedActivity
        // finds them.
        click(login, R.id.termsConditions);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(TermsConditionsActivity.class.getName(), intent.getComponent().getClassName());
        TermsConditionsActivity terms = Robolectric.buildActivity(TermsConditionsActivity.class, intent).setup().get();
        // Runs the work queued during setup so the page load has happened before its URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = terms.findViewById(R.id.termsWebView);
        assertEquals(terms.getString(R.string.url_cluf), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void cardStepsShowTheirErrors() throws Exception {
        // Built without an intent from the login, since only the register's own steps and errors
        // are checked here.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // no card yet: the web page on getting one, and back
        click(register, R.id.noButton);
        await(() -> step(register) instanceof NoCardFragment && step(register).isResumed());
        WebView page = register.findViewById(R.id.cardWebView);
        assertEquals(register.getString(R.string.url_no_card), shadowOf(page).getLastLoadedUrl());
        // the toolbar's arrow steps back as the key does
        shadowOf(register).clickMenuItem(android.R.id.home);
        // Runs the back step queued by the menu item before the current step is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(register.isFinishing());
        assertTrue(step(register) instanceof CardFragment);
        click(register, R.id.yesButton);

        type(register, R.id.cardCodeEditText, "12345");
        click(register, R.id.checkButton);
        awaitSnackbar(register, R.string.error_not_valid_card_number);

        type(register, R.id.cardCodeEditText, "9199999999999");
        click(register, R.id.checkButton);
        awaitSnackbar(register, R.string.error_no_card_found);
        // After both refusals the screen is still on the card-entry step.
        assertTrue(step(register) instanceof ValidateCardFragment);

        // Luis's card has no e-mail hash: the e-mail is asked to the backend
        type(register, R.id.cardCodeEditText, LUIS_CARD);
        click(register, R.id.checkButton);
        awaitStep(register, AcceptedCardFragment.class);
        click(register, R.id.yesButton);
        awaitStep(register, EmailFragment.class);
        // "forgot" for a card without an account
        click(register, R.id.forgetButton);
        awaitSnackbar(register, R.string.error_generic);
        // an e-mail of another account closes the register
        type(register, R.id.emailEditText, "ana@example.com");
        click(register, R.id.checkButton);
        // Accepting this dialog ends the register, checked on the next line.
        accept(register, R.string.email_fail_title);
        assertTrue(register.isFinishing());

        // on the first step the arrow closes the register
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }

    @Test
    public void bindUserShowsEachRefusal() throws Exception {
        // Built on its own, as in cardStepsShowTheirErrors, to reach the form by the e-mail step.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.yesButton);
        type(register, R.id.cardCodeEditText, LUIS_CARD);
        click(register, R.id.checkButton);
        awaitStep(register, AcceptedCardFragment.class);
        click(register, R.id.yesButton);
        awaitStep(register, EmailFragment.class);
        // a free e-mail for a card without account: on to the form
        type(register, R.id.emailEditText, "luis@example.com");
        click(register, R.id.checkButton);
        awaitStep(register, BindUserFragment.class);

        type(register, R.id.dniEditText, "X1234567L");
        type(register, R.id.emailEditText, "luis@example.com");
        type(register, R.id.passwordEditText, "secreto1");
        type(register, R.id.repeatPasswordEditText, "secreto2");
        click(register, R.id.registerButton);
        // Different passwords are stopped on the screen with an error on the repeat field; nothing
        // is sent.
        assertEquals(register.getString(R.string.no_equal_password),
                String.valueOf(((EditText) register.findViewById(R.id.repeatPasswordEditText)).getError()));

        type(register, R.id.passwordEditText, "corta");
        type(register, R.id.repeatPasswordEditText, "corta");
        click(register, R.id.registerButton);
        // Matching but short passwords pass that check and are refused with a snackbar instead.
        awaitSnackbar(register, R.string.error_less_than_six);

        type(register, R.id.passwordEditText, "secreto1");
        type(register, R.id.repeatPasswordEditText, "secreto1");
        type(register, R.id.dniEditText, "X1234567A");
        click(register, R.id.registerButton);
        // This NIF differs from the accepted one only in its letter, and the register refuses it.
        awaitSnackbar(register, R.string.error_not_valid_dni_try);

        type(register, R.id.dniEditText, "X1234567L");
        type(register, R.id.emailEditText, "ana@example.com");
        click(register, R.id.registerButton);
        // The e-mail of an account that already exists is refused as in use.
        awaitSnackbar(register, R.string.error_account_in_use);

        type(register, R.id.emailEditText, "");
        click(register, R.id.registerButton);
        // An empty e-mail gets the no-data refusal and the register stays open.
        awaitSnackbar(register, R.string.error_bind_no_data);
        assertFalse(register.isFinishing());
        assertEquals(null, Backend.string(backend.find("members", "CardNumber", LUIS_CARD), "Email"));
    }

    // ---- helpers ----

    private ShadowActivity.IntentForResult openFromLogin(int button, Class<? extends Activity> expected) {
        // click idles the looper, so the login's start for a result is recorded before it is read.
        click(login, button);
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        // Robolectric also keeps it among the started activities: taken off, a later start is next.
        shadowOf(login).getNextStartedActivity();
        // Fails when the button opened a screen other than the one expected.
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    private static void click(Activity activity, int id) {
        // Idling runs what the click posted to the main thread before the test reads the screen.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text; nothing is idled, so its effect shows at the next click.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Fragment step(RegisterActivity register) {
        // The step is the fragment in registerContainer; null while none has been added.
        return register.getSupportFragmentManager().findFragmentById(R.id.registerContainer);
    }

    private static void awaitStep(final RegisterActivity register, final Class<? extends Fragment> kind) throws InterruptedException {
        // isResumed is needed because a step can be found in the container before its views are
        // ready.
        await(() -> kind.isInstance(step(register)) && step(register).isResumed());
    }

    /** Waits for the snackbar with that text, then lets it go. */
    private static void awaitSnackbar(final Activity activity, int message) throws InterruptedException {
        final String text = activity.getString(message);
        await(() -> {
            TextView shown = activity.findViewById(R.id.snackbar_text);
            // The snackbar's text view is found through the activity; null while no snackbar is
            // shown.
            return shown != null && text.equals(shown.getText().toString());
        });
        // Advances the looper clock by five seconds so this snackbar can leave before the next
        // step shows its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Waits for the dialog with that title and presses its positive button. */
    private static void accept(Activity activity, int title) throws InterruptedException {
        final String text = activity.getString(title);
        // A one-slot array carries the dialog out of the lambda, which can only capture
        // effectively final locals.
        final MaterialDialog[] found = new MaterialDialog[1];
        await(() -> {
            // getShownDialogs also holds dialogs shown earlier, so isShowing and the title pick
            // the current one.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof MaterialDialog && dialog.isShowing()
                        && ((MaterialDialog) dialog).getTitleView() != null
                        && text.equals(((MaterialDialog) dialog).getTitleView().getText().toString())) {
                    found[0] = (MaterialDialog) dialog;
                    return true;
                }
            }
            return false;
        });
        // found[0] is set by the time await returns, since the condition was only true once it was
        // filled.
        found[0].getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the button's callbacks, which may close the screen, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
