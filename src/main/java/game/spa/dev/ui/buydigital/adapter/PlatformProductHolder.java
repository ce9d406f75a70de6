/*
 * Shows one digital product as a list row. bindTo sets the name and price text and asks an
 * ImageLoaderManager to load the product image into the row's image view. The manager reports back
 * to this holder as its listener. On success the progress bar is hidden and the image shown; on
 * error a no-photo drawable is shown instead.
 */
package game.spa.dev.ui.buydigital.adapter;

import android.content.Context;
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
import game.spa.dev.ui.buydigital.model.DigitalProductItem;

public class PlatformProductHolder extends EasyViewHolder<DigitalProductItem> implements ImageLoaderListener {

    private Context context;
    /**
     * Package-private so PlatformProductHolder$$ViewInjector can assign these views.
     */
    ProgressBar progressBar;
    ImageView imageView;
    TextView nameTextView;
    TextView priceTextView;
    private final ImageLoaderManager imageLoaderManager;

    public PlatformProductHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_digital_product);
        this.context = context;
        // Built once per holder with this holder as listener, so image callbacks reach this row's
        // views whichever item is bound.
        imageLoaderManager = new ImageLoaderManager(context, this);
        // itemView comes from the super constructor, and these view fields stay null until this
        // call.
        ButterKnife.inject(this, itemView);

    }

    @Override
    public void bindTo(DigitalProductItem item) {
        nameTextView.setText(item.getName());
        // Appends a space and the euro sign; for example, a price of 19.99 shows as "19.99 €".
        priceTextView.setText(item.getPrice() + " €");
        imageLoaderManager.loadImage(item.getImageUrl(), imageView);
    }


    @Override
    public void onImageLoaded() {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageError() {
        progressBar.setVisibility(View.GONE);
        // The fallback drawable needs the stored context, which is why the constructor keeps it.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
        imageView.setVisibility(View.VISIBLE);
    }
}
