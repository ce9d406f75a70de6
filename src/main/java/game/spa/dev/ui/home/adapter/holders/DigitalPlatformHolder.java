/*
 * A row holder for a digital platform. It shows the platform's name, fills a color strip from its
 * RGB string, and loads its image. A progress bar is hidden when the image arrives or fails, and a
 * failure shows a placeholder drawable instead.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.model.DigitalPlatform;

public class DigitalPlatformHolder  extends EasyViewHolder<DigitalPlatform> implements ImageLoaderListener {

    View colorView;

    ImageView platformImageView;

    TextView platformTextView;

    ProgressBar platformProgressBar;

    private Context context;
    private ImageLoaderManager imageLoaderManager;


    public DigitalPlatformHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_digital_platform);
        this.context = context;
        // Passes this holder as the listener, so the image callbacks below control the progress
        // bar and the image view.
        imageLoaderManager = new ImageLoaderManager(context, this);
        // Must follow super, which inflates item_digital_platform into itemView, where injection
        // looks up the views.
        ButterKnife.inject(this, itemView);
    }



    @Override
    public void bindTo(DigitalPlatform platform) {

        platformTextView.setText(platform.getName());
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" paints
        // red. It throws IllegalArgumentException for text it cannot parse.
        colorView.setBackgroundColor(Color.parseColor(platform.getRgbColor()));
        // The progress bar and image visibility are settled later by onImageLoaded or
        // onImageError.
        imageLoaderManager.loadImage(platform.getImageUrl(), platformImageView);
    }

    /* Start ImageLoaderListener */
    @Override
    public void onImageLoaded() {
        // Hides the spinner and reveals the loaded image.
        platformProgressBar.setVisibility(View.GONE);
        platformImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageError() {
        platformProgressBar.setVisibility(View.GONE);
        // On failure the image view is still shown, holding the placeholder, so the row is not
        // left empty.
        platformImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
        platformImageView.setVisibility(View.VISIBLE);
    }
    /* End ImageLoaderListener */
}
