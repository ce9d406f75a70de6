/*
 * A row holder that shows a device's title and loads its icon into an image view. It puts a
 * placeholder drawable in place of the icon when loading fails.
 */
package game.spa.dev.ui.home.adapter.holders;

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
import game.spa.dev.ui.home.model.DevicesItem;

public class DevicesHolder extends EasyViewHolder<DevicesItem> implements ImageLoaderListener{

    ImageView deviceImageView;

    TextView deviceTextView;

    private final Context context;
    private final ImageLoaderManager imageLoaderManager;




    public DevicesHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_device);
        this.context = context;
        // The holder is its own image listener, so load results come back to onImageLoaded or
        // onImageError.
        imageLoaderManager = new ImageLoaderManager(context, this);
        // Must run after super has inflated item_device, because injection finds views inside
        // itemView. Until it runs, the view fields are null.
        ButterKnife.inject(this, itemView);
    }

    @Override
    public void bindTo(DevicesItem item) {
        deviceTextView.setText(item.getTitle());
        // The title is set right away, while the icon arrives later through the listener
        // callbacks.
        imageLoaderManager.loadImage(item.getSrcImgIcon(), deviceImageView);
    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {
        // Shows the placeholder drawable when the icon cannot be loaded.
        deviceImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
    }

}
