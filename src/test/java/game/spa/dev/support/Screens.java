package game.spa.dev.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests do to the app's screens: click, let the main looper run, wait for the
 * backend stand-in, read the texts shown and the next screen started, give the device a location fix.
 */
public final class Screens {

    private Screens() {
    }

    /** TestBackend.await, with the main looper's clock moving on (layout frames, snackbars). */
    public static void await(final BooleanSupplier condition) throws InterruptedException {
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then lets the main looper run (the debounced click listeners re-enable there). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The screen the activity starts next, which must be of the expected class. */
    public static Intent next(final Activity from, Class<? extends Activity> expected) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The device gets a GPS fix at the point, then the main looper runs. */
    public static void locationFix(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
    }

    /** The colour the screen's toolbar (id toolbar) draws its title in. */
    public static int toolbarTitleColor(Activity screen) {
        Toolbar toolbar = screen.findViewById(game.spa.dev.R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().equals(toolbar.getTitle())) {
                return ((TextView) child).getCurrentTextColor();
            }
        }
        throw new AssertionError("no toolbar title");
    }

    /** The text of the TextView with this id in the view, or null when there is none. */
    public static String text(View root, int id) {
        TextView view = root == null ? null : root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    /** The texts of every TextView in the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
