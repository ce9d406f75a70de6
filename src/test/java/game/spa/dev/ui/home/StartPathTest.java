/*
 * Runs the app's first screens under Robolectric against the in-process backend that TestBackend
 * starts fresh before each test and stops after it. Robolectric does not launch the screens an
 * activity starts, so each test builds the next activity itself from the intent the previous one
 * started, and Screens.next waits for that intent and checks its target class. Results are read
 * from the views, from Preferences, where the app keeps its session, and from the backend's JSON
 * records, which the tests can also change directly to set up a case.
 */
package game.spa.dev.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.click;
import static game.spa.dev.support.Screens.next;
import static game.spa.dev.support.Screens.texts;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.HomeActivity;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.fragments.MenuFragment;
import game.spa.dev.ui.login.activities.LoginActivity;
import game.spa.dev.ui.profile.activity.ProfileActivity;
import game.spa.dev.util.Preferences;

/**
 * The app's start path against the backend stand-in: splash → login (no session) → home grid with
 * the banner; the login's checks; the log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * The backend of the current test; the member records it returns are the objects the server
     * reads and changes, so a test can edit them before acting and read them afterwards.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // start also clears Preferences, the event bus and the click guard, and starts the content
        // providers, so no session or subscriber carries over from an earlier test.
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Frees the port, which the next test's start binds again.
        TestBackend.stop();
    }

    @Test
    public void launchLogInAndSeeTheHomeGridWithTheBanner() throws Exception {
        // setup() runs create, start and resume; the splash then starts the menu by itself, with
        // no input.
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // next idles the main looper until an intent is recorded, so a start posted to the looper
        // is still caught.
        Intent toMenu = next(splash, MenuActivity.class);
        assertTrue(splash.isFinishing());

        // With the preferences empty there is no token, so this menu sends the user to the login
        // screen and finishes.
        MenuActivity noSession = Robolectric.buildActivity(MenuActivity.class, toMenu).setup().get();
        Intent toLogin = next(noSession, LoginActivity.class);
        assertTrue(noSession.isFinishing());

        // These credentials belong to the seeded member whose customer number is checked below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("clave1234");
        // click also idles the looper, where the debounced button listener is enabled again.
        click(login.findViewById(R.id.loginButton));
        Intent toHome = next(login, MenuActivity.class);
        // The customer number is already in Preferences when the menu is started, so it can be
        // read without waiting.
        assertEquals("100001", Preferences.getInstance(login).getCustomerNumber());

        // This second menu has a session, so it shows the menu fragment in its container instead
        // of redirecting.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, toHome).setup().get();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.containerHome) instanceof MenuFragment);
        final View banner = menu.findViewById(R.id.advertisementImageView);
        final RecyclerView grid = menu.findViewById(R.id.homeRecyclerView);
        // Banner and grid fill in only when the backend's answers arrive, so the wait runs the
        // looper until both show.
        await(() -> banner.getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
        // The adapter's count is checked rather than the children, because the grid may lay out
        // fewer rows than it holds.
        assertEquals(16, grid.getAdapter().getItemCount());
        assertTrue(texts(grid).contains(menu.getString(R.string.drawer_card_customer)));
        // The ad link carries the local backend's address, which shows the banner data came from
        // this server.
        assertEquals("http://localhost:8089/files/promo.html", Preferences.getInstance(menu).getAdLink());
        assertEquals(19, menu.getNavigationView().getMenu().size());
    }

    @Test
    public void loginChecksTheFieldsAndThePassword() throws Exception {
        // Built without an intent, the login screen runs on its own, with no splash or menu before
        // it.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.emailEditText);
        EditText password = login.findViewById(R.id.passwordEditText);
        View button = login.findViewById(R.id.loginButton);

        // Both fields get their error on a single click, so each field is checked and not just the
        // first empty one.
        click(button);
        assertEquals(login.getString(R.string.no_email), String.valueOf(email.getError()));
        assertEquals(login.getString(R.string.no_password), String.valueOf(password.getError()));

        // The address has no @ while the password is filled, so only the email's format is in
        // question.
        email.setText("ana.example.com");
        password.setText("clave1234");
        click(button);
        assertEquals(login.getString(R.string.error_not_valid_email), String.valueOf(email.getError()));

        email.setText("ana@example.com");
        // Well-formed input with the wrong password reaches the backend; the refusal appears as a
        // snackbar found through its text view's id.
        password.setText("otra");
        click(button);
        final String refused = login.getString(R.string.error_not_valid_user_password);
        await(() -> {
            TextView message = login.findViewById(R.id.snackbar_text);
            return message != null && refused.equals(message.getText().toString());
        });
        // After the refusal the screen stays open and no token is stored.
        assertFalse(login.isFinishing());
        assertEquals("", Preferences.getInstance(login).getUserToken());
    }

    @Test
    public void logoutFromTheProfileUnregistersPushAndEndsTheSession() throws Exception {
        // Giving the member the token the session holds lets the backend accept the app's requests
        // as hers.
        final JsonObject member = backend.find("members", "Email", "ana@example.com");
        member.addProperty("Token", "T0KEN");
        // The session is written straight into Preferences, skipping the login screen.
        TestBackend.session("T0KEN", "ANA GARCIA", "100001", "ana@example.com");

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Preferences preferences = Preferences.getInstance(menu);
        // push registration on create: the device's token reaches the member
        await(() -> member.has("GcmID"));
        // The token the app keeps and the id the member received must be equal.
        assertEquals(preferences.getGCMToken(), member.get("GcmID").getAsString());

        // the profile answers 102 with "logout" after a password change
        ShadowActivity shadow = shadowOf(menu);
        // The profile is started for a result, so the shadow records it as an IntentForResult.
        shadow.clickMenuItem(R.id.action_profile);
        ShadowActivity.IntentForResult profile = shadow.getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
        // receiveResult calls the menu's result handler directly, without building the profile
        // screen.
        shadow.receiveResult(profile.intent, 102, new Intent().putExtra(ProfileActivity.DO_LOGOUT, true));

        // Token and customer number are already empty when receiveResult returns, and the login
        // start is already recorded.
        assertEquals("", preferences.getUserToken());
        assertEquals("", preferences.getCustomerNumber());
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
        // Unregistering reaches the backend later, so the member's GcmID is awaited until it is
        // gone.
        await(() -> !member.has("GcmID"));
    }

    // ---- helpers ----

}
