/*
 * A row holder for a digital file. It loads the file's image, shows its name and shows a product
 * count. The count uses a singular string for exactly one product and a number followed by a
 * plural word otherwise. A progress bar is hidden when the image arrives or fails, and a failure
 * shows a placeholder drawable.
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
import game.spa.dev.ui.home.model.FileDigital;

public class FileDigitalHolder extends EasyViewHolder<FileDigital> implements ImageLoaderListener{


    ProgressBar progressBar;

    ImageView imageView;

    TextView nameTextView;

    TextView countTextView;

    private Context context;
    private ImageLoaderManager imageLoaderManager;


    public FileDigitalHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_file_digital);
        this.context = context;
        // This holder receives the image callbacks for its own loads.
        imageLoaderManager = new ImageLoaderManager(context, this);
        // Must follow super, which inflates item_file_digital into itemView, where injection finds
        // the views.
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
        // The view is made visible before the placeholder is set, so the row shows the placeholder
        // instead of a gap.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
    }
    /* End ImageLoaderListener */



    @Override
    public void bindTo(FileDigital fileDigital) {
        // The image loads asynchronously, and the text fields below are filled right away.
        imageLoaderManager.loadImage(fileDigital.getUrl(), imageView);
        nameTextView.setText(fileDigital.getName());
        // getCount is a string parsed as an int, so null or non-numeric text throws
        // NumberFormatException. For example, "1" shows the one_product string, while "3" shows "3
        // " followed by the product string.
        if(Integer.parseInt(fileDigital.getCount()) == 1){
            countTextView.setText(context.getString(R.string.one_product));
        }else{
            countTextView.setText(fileDigital.getCount() + " " + context.getString(R.string.product));
        }

    }
}
