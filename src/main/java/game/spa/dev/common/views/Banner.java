/*
 * A view whose measured height follows its background drawable's aspect ratio at the full width
 * the parent offers, so a background image keeps its proportions.
 */
package game.spa.dev.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getBackground();

        if (d != null) {
            // keep the background's aspect ratio at the full available width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a 600x200 background in a 1080-pixel-wide slot measures 1080x360.
            // Integer division truncates any fraction.
            int height = d.getIntrinsicHeight() * width / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            // With no background, the view takes both offered sizes as they are, whatever the
            // measure mode.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }
}
