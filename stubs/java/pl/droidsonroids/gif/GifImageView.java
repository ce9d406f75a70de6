// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable). The served library loads
// an Android-only native library, so this plain ImageView takes its place.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its drawable (android:src or set from code) as any ImageView does; a GIF
 * resource is decoded as a still image (its first frame), without animation.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
