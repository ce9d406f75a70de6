/*
 * Holds the views of one stored-card row and loads the card brand image. Each holder has its own
 * ImageLoaderManager, with the holder as listener, so a failed load can put a placeholder in this
 * row's view. The view fields are public so the adapter can set values and click listeners on them
 * directly.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;

/**
 * Row of a stored card (item_tokenization): radio button, card brand image, masked number and the
 * "expired" label. GetTokenizationAdapter fills it and sets the click listeners.
 */
public class GetTokenizationViewHolder extends RecyclerView.ViewHolder implements ImageLoaderListener {

    public View container;

    public RadioButton cardRadioButton;

    public ImageView cardImageView;

    public TextView cardTextView;

    public TextView expiredTextView;

    private final Context context;
    private final ImageLoaderManager imageLoaderManager;

    public GetTokenizationViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // The loader reports back to this holder, which is why the error callback can reach
        // cardImageView.
        this.imageLoaderManager = new ImageLoaderManager(context, this);
        container = itemView.findViewById(R.id.tokenizationContainer);
        cardRadioButton = (RadioButton) itemView.findViewById(R.id.cardRadioButton);
        cardImageView = (ImageView) itemView.findViewById(R.id.cardImageView);
        cardTextView = (TextView) itemView.findViewById(R.id.cardTextView);
        expiredTextView = (TextView) itemView.findViewById(R.id.expiredTextView);
    }

    public void loadImage(String imageUrl) {
        // The result arrives later through onImageLoaded or onImageError. The URL is passed on
        // exactly as the caller gives it.
        imageLoaderManager.loadImage(imageUrl, cardImageView);
    }

    /**
     * Success needs no extra step; only a failure changes the view.
     */
    @Override
    public void onImageLoaded() {

    }

    /**
     * A failed load falls back to the ic_no_photo drawable.
     */
    @Override
    public void onImageError() {
        cardImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
    }
}
