// Stand-in for cordon.customviews.HorizontalPager (a custom paging view the old screens used; not
// served by Maven Central). Written from the app's callers.
package cordon.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: every child is one screen as wide and high as the pager, laid side by side.
 * A horizontal swipe moves to the neighbouring screen; setCurrentScreen jumps to a screen, with or
 * without the scroll animation. The listener hears every change of the current screen.
 */
public class HorizontalPager extends ViewGroup {

    /** Told the index of the screen that has become current. */
    public interface OnScreenSwitchListener {
        void onScreenSwitched(int screen);
    }

    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private int currentScreen;
    private float lastMotionX;
    private float downX;
    private boolean dragging;
    private OnScreenSwitchListener onScreenSwitchListener;

    public HorizontalPager(Context context) {
        this(context, null);
    }

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setOnScreenSwitchListener(OnScreenSwitchListener onScreenSwitchListener) {
        this.onScreenSwitchListener = onScreenSwitchListener;
    }

    /**
     * Makes screen (clamped to the children) current, scrolling there when animate is true.
     */
    public void setCurrentScreen(int screen, boolean animate) {
        int target = Math.max(0, Math.min(screen, getChildCount() - 1));
        boolean changed = target != currentScreen;
        currentScreen = target;
        int destX = target * getWidth();
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (animate && getWidth() > 0) {
            scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0,
                    Math.max(1, Math.abs(destX - getScrollX())));
            invalidate();
        } else {
            scrollTo(destX, 0);
        }
        if (changed && onScreenSwitchListener != null) {
            onScreenSwitchListener.onScreenSwitched(currentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(i * width, 0, (i + 1) * width, height);
            }
        }
        if (scroller.isFinished()) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastMotionX = downX;
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastMotionX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (lastMotionX - event.getX());
                lastMotionX = event.getX();
                int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
                int newX = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
                scrollTo(newX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                int width = Math.max(1, getWidth());
                int nearest = (getScrollX() + width / 2) / width;
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    nearest = currentScreen - 1;
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    nearest = currentScreen + 1;
                }
                setCurrentScreen(nearest, true);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        return true;
    }
}
