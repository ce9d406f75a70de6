/*
 * Shows one product in a list row: bindTo writes title, release date and price, then asks the
 * image loader for the cover. The loader reports back through the ImageLoaderListener callbacks,
 * which swap the progress bar for the cover or for a placeholder.
 */
package game.spa.dev.ui.device.adapter;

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
import game.spa.dev.ui.device.models.ProductItem;

public class ProductDeviceItemHolder extends EasyViewHolder<ProductItem> implements ImageLoaderListener {

    private final Context context;

    private final ImageLoaderManager imageLoaderManager;

    ImageView productImageView;

    TextView productTitleTextView;

    TextView productDateTextView;

    TextView productPriceTextView;

    ProgressBar progressBar;

    public ProductDeviceItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_device_product);
        this.context = context;
        // The holder passes itself as the listener, so the loader's results reach the callbacks
        // below.
        imageLoaderManager = new ImageLoaderManager(context, this);
        // The view fields are usable only after this injection, and bindTo relies on them.
        ButterKnife.inject(this, itemView);
    }

    @Override
    public void bindTo(ProductItem product) {

        productTitleTextView.setText(product.getTitle());
        productDateTextView.setText(product.getReleaseDate());
        // The price is concatenated with a euro suffix, so a sold price of 25 shows as "25 €".
        productPriceTextView.setText(product.getSoldPrice() + " €");

        String urlCover = product.getUrlCover();
        imageLoaderManager.loadImage(urlCover, productImageView);
    }

    @Override
    public void onImageLoaded() {
        progressBar.setVisibility(View.GONE);
        productImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageError() {
        progressBar.setVisibility(View.GONE);
        // On failure the no-photo drawable takes the cover's place, so the row shows a placeholder
        // instead of an empty image.
        productImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
        productImageView.setVisibility(View.VISIBLE);
    }
}
