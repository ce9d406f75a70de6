/*
 * A row holder for one product inside a digital file. It loads the product's image, shows the
 * product's name and shows the insert date in the count text view. A progress bar is hidden when
 * the image arrives or fails, and a failure shows a placeholder drawable.
 */
package game.spa.dev.ui.home.adapter.holders;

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
import game.spa.dev.ui.home.model.FileDigitalProduct;

public class FileDigitalProductHolder extends EasyViewHolder<FileDigitalProduct> implements ImageLoaderListener{
    ProgressBar progressBar;

    ImageView imageView;

    TextView nameTextView;

    TextView countTextView;

    private Context context;
    private ImageLoaderManager imageLoaderManager;


    public FileDigitalProductHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_file_digital_product);
        this.context = context;
        // This holder receives the image callbacks for its own loads.
        imageLoaderManager = new ImageLoaderManager(context, this);
        // Must follow super, which inflates item_file_digital_product into itemView, where
        // injection finds the views.
        ButterKnife.inject(this, itemView);
    }



    /* Start ImageLoaderListener */
    @Override
    public void onImageLoaded() {
        // Hides the spinner and shows the loaded image.
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageError() {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // Failure leaves the placeholder visible in place of the product image.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
    }
    /* End ImageLoaderListener */



    @Override
    public void bindTo(FileDigitalProduct fileDigital) {
        // The image and the name both come from the nested product, so getProduct must return a
        // value for every item bound here.
        imageLoaderManager.loadImage(fileDigital.getProduct().getImageUrl(), imageView);
        nameTextView.setText(fileDigital.getProduct().getName());
        // countTextView shows the insert date string exactly as it is returned, with no
        // formatting.
        countTextView.setText(fileDigital.getInsertDate());

    }
}
