/*
 * Relative layout that paints a one-colour shape behind its children. The shape is a strip from
 * the left edge to a padding fraction of the width, plus a right triangle whose slanted side leans
 * by an angle in degrees. Settings come from XML attributes in init, and dispatchDraw rebuilds the
 * path on each draw and then draws the children on top.
 */
package game.spa.dev.ui.esports.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import game.spa.dev.R;

public class TriangleCornerRelativeLayout extends RelativeLayout {

    private boolean inverted;
    private int angle;
    private float initialPaddingPercentage;
    private int color;

    public TriangleCornerRelativeLayout(Context context) {
        // This constructor skips init, so the settings keep Java defaults: not inverted, angle 0,
        // padding 0 and colour 0.
        super(context);
    }

    public TriangleCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TriangleCornerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Indexes into R.styleable.TriangleCornerRelativeLayout
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TriangleCornerRelativeLayout);
        // Defaults when an attribute is absent: inverted true, angle 9 degrees, padding 0 and the
        // purple colour resource.
        this.inverted = styledAttributes.getBoolean(3, true);
        this.angle = styledAttributes.getInt(0, 9);
        this.initialPaddingPercentage = styledAttributes.getFloat(2, 0f);
        color  = styledAttributes.getColor(1, ContextCompat.getColor(context, R.color.purple));
        styledAttributes.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, height);
        path.lineTo(width * this.initialPaddingPercentage, height);
        // Example: width 400, padding 0.25 and angle 9 give p = 100 and x = 100 + 400 × sin 9° ≈
        // 162, so the triangle spans about 62 px.
        Point acm_point = destCoords(new Point((int)(width * this.initialPaddingPercentage), height), width, height, angle);
        // When inverted, the triangle corners are (p, height), (x, 0) and (p, 0), slanting up to
        // the right. Otherwise they are (p, height), (x, height) and (p, 0), with the slanted side
        // running down to the right.
        if(inverted) {
            path.lineTo(acm_point.x, 0);
        } else {
            path.lineTo(acm_point.x, height);
        }
        path.lineTo(width * this.initialPaddingPercentage, 0);
        path.lineTo(0, 0);
        path.close();
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);

        super.dispatchDraw(canvas);
    }

    private Point destCoords(Point acm_p, int length, int widthOrHeight, double alpha){
        Point acm_p2 = new Point();

        // x moves right by length times the sine of alpha in degrees and is truncated to an int.
        acm_p2.x = (int) (acm_p.x + length * Math.sin(Math.toRadians(alpha)));
        acm_p2.y = (int) (acm_p.y * Math.cos(alpha));

        return acm_p2;

    }

}
