/*
 * Shows one screenshot in a recycler list using the item_screenshot layout, with a progress bar
 * until the image loader reports back. The constructor creates an ImageLoaderManager with this
 * holder as listener, then injects the views. bindTo starts a load, and the loader's callbacks
 * switch the visibility. Success hides the bar and shows the image; an error also hides the bar
 * but shows a placeholder.
 */
package game.spa.dev.ui.productdetail.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.model.Screenshots;

public class ScreenshotViewHolder extends EasyViewHolder<Screenshots> implements ImageLoaderListener {

    /**
     * Package-private so the generated injector can assign them.
     */
    ImageView screenshotImageView;
    ProgressBar screenshotProgressBar;

    ImageLoaderManager imageLoaderManager;

    private final Context context;

    public ScreenshotViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_screenshot);

        this.context = context;
        // The manager is created before injection but is used only in bindTo, after the views
        // exist.
        imageLoaderManager = new ImageLoaderManager(context, this);

        ButterKnife.inject(this, itemView);
    }

    @Override
    public void bindTo(Screenshots data) {
        // Only starts the load; visibility stays as the last callback or the layout left it until
        // a callback runs.
        imageLoaderManager.loadImage(data.getUrlScreenShot(), screenshotImageView);
    }

    @Override
    public void onImageLoaded() {
        screenshotProgressBar.setVisibility(View.GONE);
        screenshotImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageError() {
        screenshotProgressBar.setVisibility(View.GONE);
        // The placeholder is set before the view is made visible, so the failed image is never
        // shown.
        screenshotImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
        screenshotImageView.setVisibility(View.VISIBLE);
    }
}
