package game.spa.dev.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import game.spa.dev.util.Preferences;

/**
 * The backend stand-in for the tests, started in this process on the port of the app's base URL
 * with fresh data for each test (and a fresh session, event bus, click guard and content providers), and a way
 * to wait for its answers on the main looper.
 */
public final class TestBackend {

    private static Backend running;

    private TestBackend() {
    }

    public static Backend start() throws Exception {
        stop();
        File root = new File(System.getProperty("user.dir"));
        int port = Backend.appPort(root);
        for (int i = 0; ; i++) {
            try {
                running = Backend.fromProject(root).start(port);
                break;
            } catch (java.net.BindException busy) {
                if (i > 100) {
                    throw busy;
                }
                Thread.sleep(200);
            }
        }
        resetPreferences();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // a click's guard is lifted by a runnable on the main looper, which ends with each test
        Field clickGuard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clickGuard.setAccessible(true);
        clickGuard.set(null, true);
        AppHost.startProviders();
        return running;
    }

    public static void stop() {
        if (running != null) {
            running.stop();
            running = null;
        }
    }

    /** The session the app keeps after a login (the member's Token must be the same token). */
    public static void session(String token, String userName, String customerNumber, String email) {
        Preferences preferences = Preferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setUserToken(token);
        preferences.setUsername(userName);
        preferences.setCustomerNumber(customerNumber);
        preferences.setEmailUser(email);
    }

    /**
     * Runs the main looper until the condition holds, or fails after thirty seconds: the first
     * screen of a run also waits for the stand-in's and the libraries' start.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend stand-in");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Preferences keeps the first context's store for the whole process; each test gets its own. */
    public static void resetPreferences() throws Exception {
        Field instance = Preferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
