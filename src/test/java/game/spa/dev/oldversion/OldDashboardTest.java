/*
 * Exercises InicioMenuActivity and the screens it opens. Before any activity is built, each test
 * starts TestBackend and writes a signed-in member into the app's preferences file. The static
 * helpers prefs, signIn, start, click and target are package-visible, and OldSectionsTest reuses
 * them. click takes the next started intent off the screen's shadow, so each click's result is
 * read once, and one left unread would be returned by the next click instead.
 */
package game.spa.dev.oldversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import game.spa.dev.ActivitySocial;
import game.spa.dev.ActivityTarjetaSocio_perfil_3;
import game.spa.dev.GAME_CerrarApp;
import game.spa.dev.GAME_CerrarSesionActivity;
import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.common.activities.WebViewActivity;
import game.spa.dev.comparte.ActivityComparte;
import game.spa.dev.infoparental.ActivityInfoParental;
import game.spa.dev.listas_familias.listas.Activity_FamilyList;
import game.spa.dev.login.tuto.Activity_tuto_login;
import game.spa.dev.notification.MyFirebaseMessagingService;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.activities.TermsConditionsActivity;
import game.spa.dev.v2.Alquiler.ActivityAlquilerCodigoScan;
import game.spa.dev.v2.GAMEPass.GAMEPass;
import game.spa.dev.v2.Reservas.ActivityPreorderList;
import game.spa.dev.v2.promos.ActivityPromoList;
import game.spa.dev.v2.tiendas.ActivityTiendas;
import game.spa.dev.v2.valoracion.ActivityValoracionCodigoScan;

/**
 * The older dashboard (InicioMenuActivity), started by intent for a signed-in member, against the
 * backend stand-in: its balance, each side-menu entry and the exit / log-out dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDashboardTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // The session is written before any screen is built, because screens read the customer
        // number from preferences.
        signIn("100001", "ANA GARCIA");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * The file name comes from the R.string resource, so this is the same file the app reads.
     */
    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
    }

    /** The session the older sign-in leaves in the preferences. */
    static void signIn(String customerNumber, String userName) {
        // commit() writes synchronously, so the values are in place before the next activity is
        // built; calling it again replaces the member.
        prefs().edit().putString("customernumber", customerNumber).putString("username", userName)
                .putString("perfil", "1").putString("registrationId", "gcm-olddash").commit();
    }

    static <T extends Activity> T start(Class<T> screen) {
        // The intent names the screen explicitly, and setup() runs the lifecycle through resume.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Clicks a view of the screen and returns the screen it opens. */
    static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Returns null when the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // This works only for explicit intents; the profile entry's ACTION_VIEW intent is checked
        // by its action instead.
        return intent.getComponent().getClassName();
    }

    @Test
    public void dashboardShowsTheBalance() throws Exception {
        InicioMenuActivity dashboard = start(InicioMenuActivity.class);
        // The text includes a leading space and the euro sign, so the comparison has to match it
        // exactly.
        TextView total = dashboard.findViewById(R.id.textViewSaldoTotalDash);
        // 1250 points at a cent each; the wallet is not active.
        TestBackend.await(() -> total.getText().toString().equals(" Saldo: 12.50 €"));
    }

    @Test
    public void eachSideMenuEntryOpensItsScreen() {
        InicioMenuActivity dashboard = start(InicioMenuActivity.class);
        // Each click takes exactly one intent, so the entries are checked in any order without one
        // click's intent leaking into the next.
        assertEquals(ActivityTarjetaSocio_perfil_3.class.getName(), target(click(dashboard, R.id.RelativeLayoutTarjetaSocio)));
        assertEquals(ActivityPromoList.class.getName(), target(click(dashboard, R.id.RelativeLayoutMisPromos)));
        assertEquals(GAMEPass.class.getName(), target(click(dashboard, R.id.RelativeLayoutFastPass)));
        assertEquals(ActivityValoracionCodigoScan.class.getName(), target(click(dashboard, R.id.RelativeLayoutValoracion)));
        assertEquals(ActivityAlquilerCodigoScan.class.getName(), target(click(dashboard, R.id.RelativeLayoutAlquiler)));
        assertEquals(ActivitySocial.class.getName(), target(click(dashboard, R.id.RelativeLayoutSocial)));
        assertEquals(ActivityTiendas.class.getName(), target(click(dashboard, R.id.RelativeLayoutTiendas)));
        assertEquals(Activity_FamilyList.class.getName(), target(click(dashboard, R.id.RelativeLayoutListas)));
        assertEquals(ActivityPreorderList.class.getName(), target(click(dashboard, R.id.RelativeLayoutReservas)));
        assertEquals(TermsConditionsActivity.class.getName(), target(click(dashboard, R.id.RelativeLayoutCluf)));
        assertEquals(ActivityInfoParental.class.getName(), target(click(dashboard, R.id.RelativeLayoutInfoParental)));
        assertEquals(ActivityComparte.class.getName(), target(click(dashboard, R.id.RelativeLayoutComparte)));

        Intent help = click(dashboard, R.id.RelativeLayoutAyuda);
        assertEquals(WebViewActivity.class.getName(), target(help));
        assertEquals(dashboard.getString(R.string.url_help), help.getStringExtra(WebViewActivity.EXTRA_URL));

        Intent notifications = click(dashboard, R.id.relativeLayoutNotificaciones);
        assertEquals(MenuActivity.class.getName(), target(notifications));
        // The notifications entry opens MenuActivity with the OPEN_FROM_NOTIFICATION extra defined
        // by MyFirebaseMessagingService set to true.
        assertTrue(notifications.getBooleanExtra(MyFirebaseMessagingService.OPEN_FROM_NOTIFICATION, false));

        // The profile entry starts an implicit intent, which has no component to compare.
        assertEquals(Intent.ACTION_VIEW, click(dashboard, R.id.RelativeLayoutPerfil).getAction());
        // Each entry starts its screen once.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void logoutDialogExitsOrSignsOut() throws Exception {
        InicioMenuActivity dashboard = start(InicioMenuActivity.class);
        dashboard.findViewById(R.id.RelativeLayoutlogout).performClick();
        // The exit dialog is the latest dialog shown; buttonSI chooses to close the app.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonSI).performClick();
        assertEquals(GAME_CerrarApp.class.getName(), target(shadowOf(dashboard).getNextStartedActivity()));

        dashboard.findViewById(R.id.RelativeLayoutlogout).performClick();
        // A second click shows a new dialog, and ButtonLogout in it chooses signing out.
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonLogout).performClick();
        assertEquals(GAME_CerrarSesionActivity.class.getName(), target(shadowOf(dashboard).getNextStartedActivity()));

        // Logging out unregisters the device, wipes the session and goes back to the sign-in.
        GAME_CerrarSesionActivity logout = start(GAME_CerrarSesionActivity.class);
        // peek leaves the intent in place, so the next line can still take it.
        TestBackend.await(() -> shadowOf(logout).peekNextStartedActivity() != null);
        assertEquals(Activity_tuto_login.class.getName(), target(shadowOf(logout).getNextStartedActivity()));
        // An empty customer number means the session was wiped from preferences.
        assertEquals("", prefs().getString("customernumber", ""));
        assertTrue(logout.isFinishing());

        GAME_CerrarApp exit = start(GAME_CerrarApp.class);
        // GAME_CerrarApp finishes itself while it is being set up.
        assertTrue(exit.isFinishing());
    }
}
