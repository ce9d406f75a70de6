// Stand-in for cordon.customviews.NoGestureHorizontalPager (a custom paging view the old screens
// used; not served by Maven Central). Written from the app's callers.
package cordon.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontal pager that ignores swipes and moves only from code. The old screens put the lateral
 * menu at screen 0 and their content at screen 1: MuestraMenu opens or closes the menu.
 */
public class NoGestureHorizontalPager extends HorizontalPager {

    public NoGestureHorizontalPager(Context context) {
        super(context);
    }

    public NoGestureHorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the menu (screen 0) when the content is shown, and the content (screen 1) otherwise. */
    public void MuestraMenu() {
        setCurrentScreen(getCurrentScreen() == 0 ? 1 : 0, true);
    }

    /**
     * Called right after actividad started intent from the menu: the menu closes back to the
     * content and the started screen slides in (the intent itself is not needed for that).
     */
    public void AnimacionCambioPantallaMenu(Activity actividad, Intent intent) {
        setCurrentScreen(1, false);
        actividad.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches go to the screens' own views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
