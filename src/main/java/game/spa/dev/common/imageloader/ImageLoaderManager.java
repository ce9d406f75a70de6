/*
 * Loads remote images with Picasso into views and reports each outcome to the single listener
 * given at construction. The ImageView path sizes the request from the view's layout params and
 * can skip caching through the bit flags in LoadingOptions. The plain-View path decodes to a
 * bitmap and sets it as the view's background. loadBannerImage takes its URL from stored
 * preferences and hides the view when none is saved.
 */
package game.spa.dev.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import game.spa.dev.R;
import game.spa.dev.util.Preferences;

public class ImageLoaderManager {

    private Context context;
    private ImageLoaderListener listener;

    public ImageLoaderManager(Context context, ImageLoaderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadBannerImage(ImageView targetView) {
        Preferences preferences = Preferences.getInstance(context);
        // A missing or empty ad URL hides the banner instead of showing the no-photo placeholder.
        if (preferences.getAdImageUrl() != null && !preferences.getAdImageUrl().isEmpty()) {
            loadImage(preferences.getAdImageUrl(), targetView, 0);
        } else {
            targetView.setVisibility(View.GONE);
        }
    }

    public void loadImage(String imageUrl, ImageView targetView) {
        loadImage(imageUrl, targetView, 0);
    }

    public void loadImage(String imageUrl, final View targetView) {
        // With a null or empty URL nothing happens: the background stays as it was and the
        // listener is not called.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            RequestCreator creator = Picasso.get().load(imageUrl);

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Wrapping the bitmap with the app's resources gives it the screen's density,
                    // so it scales correctly as a background.
                    BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
                    targetView.setBackgroundDrawable(d);
                    listener.onImageLoaded();
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    listener.onImageError();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    targetView.setBackgroundDrawable(placeHolderDrawable);
                }
            };

            // Picasso holds a Target only weakly. Tagging the view keeps this anonymous target
            // reachable, so it is not collected before the load finishes and its callbacks still
            // run.
            targetView.setTag(target);
            creator.into(target);
        }
    }

    public void loadImage(String imageUrl, final ImageView targetImageView, int options) {
        if (imageUrl != null && !imageUrl.isEmpty() && targetImageView != null) {
            RequestCreator creator = Picasso.get().load(imageUrl);

            ViewGroup.LayoutParams params = targetImageView.getLayoutParams();
            // If both sizes are fixed, the image is decoded to fit inside them: a 200x100 view
            // gets a 200x100 box. If only the width is fixed, because the height is a negative
            // match_parent or wrap_content constant or is 0, the box is a square of that width.
            // Otherwise the image is decoded at full size.
            if (params.width > 0 && params.height > 0) {
                creator.resize(params.width, params.height).centerInside();
            } else if (params.width > 0) {
                creator.resize(params.width, params.width).centerInside();
            }

            // Flags combine: options 3 sets both, and 0 keeps Picasso's default caching. This flag
            // stops the fetched result from being written to the disk cache.
            if ((options & LoadingOptions.NO_DISK_CACHE) != 0)
                creator.networkPolicy(NetworkPolicy.NO_STORE);

            if ((options & LoadingOptions.NO_MEMORY_CACHE) != 0)
                creator.memoryPolicy(MemoryPolicy.NO_STORE);

            creator.into(targetImageView, new Callback() {
                @Override
                public void onSuccess() {
                    listener.onImageLoaded();
                }

                @Override
                public void onError(Exception e) {
                    listener.onImageError();
                }
            });
        } else {
            // A missing URL shows the no-photo drawable, and the listener is not called.
            targetImageView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
        }
    }

    public void invalidateFile(String imageUrl) {
        // Removes this URL's entry from Picasso's memory cache so the next load does not reuse it.
        Picasso.get().invalidate(imageUrl);
    }

    /**
     * Bit flags for loadImage's options argument; combine them with bitwise OR.
     */
    public static class LoadingOptions {
        public static final int NO_MEMORY_CACHE = 1;
        public static final int NO_DISK_CACHE = 1 << 1;
    }
}
