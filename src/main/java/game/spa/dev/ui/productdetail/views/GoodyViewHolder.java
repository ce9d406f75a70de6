/*
 * Shows one Goody in a recycler list using the item_goody layout. The constructor inflates the
 * item through EasyViewHolder, creates an image loader that reports back to this holder, then
 * injects the views. bindTo sets the title and description and starts the image load. The loader
 * calls onImageLoaded or onImageError afterwards, and the error path puts in a placeholder image.
 */
package game.spa.dev.ui.productdetail.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.model.Goody;

public class GoodyViewHolder extends EasyViewHolder<Goody> implements ImageLoaderListener {

    /**
     * These stay package-private because the generated injector assigns them directly.
     */
    TextView goodyTitle;
    ImageView goodyImage;
    TextView goodyDescription;

    private ImageLoaderManager imageLoaderManager;
    private Context context;

    public GoodyViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_goody);

        this.context = context;
        // Passing this as listener routes each load result back to this holder's callbacks.
        this.imageLoaderManager = new ImageLoaderManager(context, this);

        // Injection has to follow super, which inflates itemView, and precede bindTo, which uses
        // these views.
        ButterKnife.inject(this, itemView);
    }

    @Override
    public void bindTo(Goody goody) {
        goodyTitle.setText(goody.getTitle());
        goodyDescription.setText(goody.getDescription());
        // A recycled holder starts a fresh load into the same ImageView for the new item.
        imageLoaderManager.loadImage(goody.getImageUrl(), goodyImage);
    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {
        // On a failed load, the ic_no_photo drawable replaces whatever image the view held.
        goodyImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
    }
}
