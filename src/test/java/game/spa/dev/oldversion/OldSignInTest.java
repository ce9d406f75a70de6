/*
 * Drives the older login/tuto sign-in screens under Robolectric against a backend started afresh
 * for each test, and checks three things after each step: which screen opens next, what the
 * screens wrote to the app's shared preferences, and what the backend's member records now hold.
 * Each test builds a screen from a bare explicit intent with start, fills fields with type, clicks
 * the screen's button and then takes the queued intent with nextScreen. Later screens get no
 * extras, so the card, e-mail and link steps hand data on through preferences, which is why one
 * test seeds customercard there directly.
 */
package game.spa.dev.oldversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.login.tuto.Activity_tuto_ValidarCorreo;
import game.spa.dev.login.tuto.Activity_tuto_ValidarTarjeta;
import game.spa.dev.login.tuto.Activity_tuto_lincado;
import game.spa.dev.login.tuto.Activity_tuto_login;
import game.spa.dev.login.tuto.Activity_tuto_preValidarCorreo;
import game.spa.dev.login.tuto.Activity_tuto_validar_pass;
import game.spa.dev.support.TestBackend;
import game.spa.dev.v2.Splash.Splash_v2;

/**
 * The older sign-in (login/tuto) through its screens, started by intent as the manifest allows,
 * against the backend stand-in: logging in, a wrong password, and linking an account to a card.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSignInTest {

    /**
     * Handle returned by TestBackend.start, used to look up member records after a flow has
     * written them.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Opens the preferences file named by the PREFS_FILE string resource, so assertions see
     * exactly what the activities stored.
     */
    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
    }

    /**
     * Runs setup, which covers create, start and resume, so the views exist and the screen's
     * listeners are attached before the test types or clicks.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Sets the text directly, without key events, so only what the screen reads from the field on
     * click matters.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits for the screen to open another one and returns it. */
    private static Intent nextScreen(Activity screen) throws InterruptedException {
        // Peeking leaves the intent queued until the condition holds; the following get then
        // removes it, so a second call waits for a further start.
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void loginOpensTheDashboard() throws Exception {
        Activity_tuto_login login = start(Activity_tuto_login.class);
        type(login, R.id.email, "ana@example.com");
        type(login, R.id.password, "clave1234");
        login.findViewById(R.id.Button_Entra).performClick();

        // The dashboard must be the next started screen, and the login screen must have finished
        // itself.
        assertEquals(InicioMenuActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The login answer's member data lands in preferences: customer number, display name,
        // profile code "1" and a non-empty token.
        assertEquals("100001", prefs().getString("customernumber", ""));
        assertEquals("ANA GARCIA", prefs().getString("username", ""));
        assertEquals("1", prefs().getString("perfil", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void wrongPasswordStaysWithAnError() throws Exception {
        Activity_tuto_login login = start(Activity_tuto_login.class);
        type(login, R.id.email, "ana@example.com");
        type(login, R.id.password, "otraclave");
        login.findViewById(R.id.Button_Entra).performClick();

        EditText password = login.findViewById(R.id.password);
        // The failure shows up later as the password field's error, so the test waits for it
        // before reading it; the whole message, suffix included, is pinned.
        TestBackend.await(() -> password.getError() != null);
        assertEquals("Login incorrecto -2", password.getError().toString());
        assertFalse(login.isFinishing());
        // The "" default means the customer number was never written, or was written empty, by the
        // failed attempt.
        assertEquals("", prefs().getString("customernumber", ""));
    }

    @Test
    public void linkingACardThenSignsIn() throws Exception {
        // The card as typed with spaces: validated, sent and stored without them.
        Activity_tuto_ValidarTarjeta card = start(Activity_tuto_ValidarTarjeta.class);
        type(card, R.id.EditText_Card, " 9100000000024 ");
        card.findViewById(R.id.Button_Comprobar).performClick();
        assertEquals(Activity_tuto_preValidarCorreo.class.getName(), nextScreen(card).getComponent().getClassName());
        // The trimmed number is what the following screens see, because they are started without
        // extras and read the card from preferences.
        assertEquals("9100000000024", prefs().getString("customercard", ""));

        // A new e-mail for a card without an account: the link step.
        Activity_tuto_ValidarCorreo mail = start(Activity_tuto_ValidarCorreo.class);
        type(mail, R.id.EditText_email, "luis@example.com");
        mail.findViewById(R.id.Button_comprobar_correo).performClick();
        assertEquals(Activity_tuto_lincado.class.getName(), nextScreen(mail).getComponent().getClassName());
        assertEquals("1", prefs().getString("perfil", ""));

        Activity_tuto_lincado link = start(Activity_tuto_lincado.class);
        type(link, R.id.EditText_DNI, "X1234567L");
        type(link, R.id.password, "secreta1");
        link.findViewById(R.id.Button_registrate_linkado).performClick();
        // The intent is kept because the splash is built from it below and receives whatever
        // extras the link step put in.
        Intent toSplash = nextScreen(link);
        assertEquals(Splash_v2.class.getName(), toSplash.getComponent().getClassName());
        // The plain-password key must be absent after linking, and it is checked again after the
        // splash signs in.
        assertFalse(prefs().contains("password_plano"));
        // The record found by card number now carries the typed e-mail and password, so the link
        // step wrote both to that member.
        JsonObject member = backend.find("members", "CardNumber", "9100000000024");
        assertEquals("luis@example.com", Backend.string(member, "Email"));
        assertEquals("secreta1", Backend.string(member, "Password"));

        // The splash signs in with what the link step handed on.
        Splash_v2 splash = Robolectric.buildActivity(Splash_v2.class, toSplash).setup().get();
        assertEquals(InicioMenuActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        // A customer number different from the existing member's shows that the splash signed in
        // as the newly linked one.
        assertEquals("100002", prefs().getString("customernumber", ""));
        assertFalse(prefs().contains("password_plano"));
    }

    @Test
    public void cardWithAccountChecksTheMailAgainstItsHash() throws Exception {
        Activity_tuto_ValidarTarjeta card = start(Activity_tuto_ValidarTarjeta.class);
        type(card, R.id.EditText_Card, "9100000000017");
        card.findViewById(R.id.Button_Comprobar).performClick();
        nextScreen(card);
        // For a card whose member already has an account, the card step stores an e-mail hash, and
        // the mail step checks the typed address against it.
        assertFalse(prefs().getString("tuto_Email_HASH", "").isEmpty());

        Activity_tuto_ValidarCorreo mail = start(Activity_tuto_ValidarCorreo.class);
        type(mail, R.id.EditText_email, "otro@example.com");
        mail.findViewById(R.id.Button_comprobar_correo).performClick();
        // A mismatch is reported by replacing the field's own text with the message, not through
        // setError.
        assertEquals("Correo no asociado con cuenta", ((EditText) mail.findViewById(R.id.EditText_email)).getText().toString());

        type(mail, R.id.EditText_email, "ana@example.com");
        mail.findViewById(R.id.Button_comprobar_correo).performClick();
        // There is no wait here: the test expects the next screen to be queued already when the
        // click returns.
        Intent next = shadowOf(mail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Activity_tuto_validar_pass.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forgottenAccountSendsTheRecoveryMail() throws Exception {
        // The mail step reads the card from preferences, so the test seeds it there instead of
        // going through the card screen.
        prefs().edit().putString("customercard", "9100000000017").commit();
        Activity_tuto_ValidarCorreo mail = start(Activity_tuto_ValidarCorreo.class);
        mail.findViewById(R.id.Button_he_olvidado_cuenta).performClick();
        EditText field = mail.findViewById(R.id.EditText_email);
        // The outcome appears as the field's text once the backend answers, so the test waits for
        // it.
        TestBackend.await(() -> field.getText().toString().equals("Email enviado"));

        // A card without an account has nowhere to send it.
        prefs().edit().putString("customercard", "9100000000024").commit();
        // A fresh screen is built so that it reads the changed card.
        Activity_tuto_ValidarCorreo other = start(Activity_tuto_ValidarCorreo.class);
        other.findViewById(R.id.Button_he_olvidado_cuenta).performClick();
        EditText otherField = other.findViewById(R.id.EditText_email);
        TestBackend.await(() -> otherField.getText().toString().equals("No se ha podido enviar el email"));
    }
}
