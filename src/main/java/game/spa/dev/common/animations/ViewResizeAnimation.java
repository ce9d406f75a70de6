/*
 * Animates a view's size by rewriting its layout params on every animation frame, moving width and
 * height linearly from the start values to the target values. The caller builds it with the view
 * and both sizes, then starts it on a view; the view must already have layout params, since each
 * frame edits them in place.
 */
package game.spa.dev.common.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewResizeAnimation extends Animation {

    private View mView;
    private float mToHeight;
    private float mFromHeight;

    private float mToWidth;
    private float mFromWidth;

    public ViewResizeAnimation( View view, float fromWidth, float fromHeight, float toWidth,
                                float toHeight) {
        // Uses a default duration of 300 milliseconds.
        this(view, fromWidth, fromHeight, toWidth, toHeight, 300);
    }

    public ViewResizeAnimation(View view, float fromWidth, float fromHeight, float toWidth,
                               float toHeight, long duration) {
        mToHeight = toHeight;
        mToWidth = toWidth;
        mFromHeight = fromHeight;
        mFromWidth = fromWidth;
        mView = view;
        setDuration(duration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: from 100 to 300 at interpolatedTime 0.5 gives 200. The result is
        // truncated to whole pixels when stored.
        float height = (mToHeight - mFromHeight) * interpolatedTime + mFromHeight;
        float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;
        ViewGroup.LayoutParams p = mView.getLayoutParams();
        p.height = (int) height;
        p.width = (int) width;
        // Changing the params does not resize the view by itself; this asks for a new layout pass
        // so each frame's size takes effect.
        mView.requestLayout();
    }
}
