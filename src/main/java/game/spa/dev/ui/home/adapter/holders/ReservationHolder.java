/*
 * Binds a ReservationItem to its row and turns its three buttons into calls on the OptionsListener
 * given at construction. bindTo fills the texts and starts the image load. For each button it then
 * sets visibility from the item's flags and replaces the click listener, so a reused row keeps
 * none of the previous item's state. Cancel takes one of two paths, depending on whether the item
 * is a click and collect order. Image failures fall back to a placeholder through onImageError.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.commons.OptionsListener;
import game.spa.dev.ui.home.model.ReservationItem;

/**
 * Reservation row: product, store, locator and expiry, with the row's options. "See map" shows the
 * store; "cancel" (only when the server allows it) cancels a click and collect order by store code
 * or a reservation by SKU; "more" (reservations the server lets confirm) asks to extend it.
 */
public class ReservationHolder extends EasyViewHolder<ReservationItem> implements ImageLoaderListener {

    ImageView reservationImageView;

    TextView nameTextView;

    TextView storeTextView;

    TextView locatorTextView;

    TextView expirationTextView;

    Button mapButton;

    Button cancelButton;

    Button moreButton;

    private final Context context;
    /**
     * Receives every option. Which method is called depends on the button and, for cancel, on the
     * item's click and collect flag.
     */
    private final OptionsListener listener;
    private final ImageLoaderManager imageLoaderManager;

    public ReservationHolder(Context context, ViewGroup parent, OptionsListener listener) {
        super(context, parent, R.layout.item_reservation);
        this.context = context;
        this.listener = listener;
        imageLoaderManager = new ImageLoaderManager(context, this);
        reservationImageView = (ImageView) itemView.findViewById(R.id.reservationImageView);
        nameTextView = (TextView) itemView.findViewById(R.id.reservationNameTextView);
        storeTextView = (TextView) itemView.findViewById(R.id.reservationStoreTextView);
        locatorTextView = (TextView) itemView.findViewById(R.id.reservationLocatorTextView);
        expirationTextView = (TextView) itemView.findViewById(R.id.reservationExpirationTextView);
        mapButton = (Button) itemView.findViewById(R.id.reservationMapButton);
        cancelButton = (Button) itemView.findViewById(R.id.reservationCancelButton);
        moreButton = (Button) itemView.findViewById(R.id.reservationMoreButton);
    }

    @Override
    public void bindTo(final ReservationItem item) {
        nameTextView.setText(item.getDescription());
        storeTextView.setText(item.getStoreName());
        // Locator and expiry go through format strings so the label text comes from resources. The
        // values are inserted as the model gives them.
        locatorTextView.setText(context.getString(R.string.homemodels_reservation_locator, item.getLocatorNumber()));
        expirationTextView.setText(context.getString(R.string.homemodels_reservation_expiration, item.getExpirationDate()));
        imageLoaderManager.loadImage(item.getImageUrl(), reservationImageView);

        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map action gets only the store code, whatever the item type.
                listener.onOptionSeeMap(item.getStoreCode());
            }
        });

        // Visibility is set in both directions on every bind because rows are reused. The listener
        // is attached even when the button is hidden.
        cancelButton.setVisibility(item.isAllowCancel() ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured item's flag is read when the button is clicked. Click and collect
                // orders are cancelled by store code and reservations by SKU, and both also send
                // the locator and record id.
                if (item.isClickAndCollect()) {
                    listener.onOptionCancelClickAndCollect(item.getStoreCode(), item.getLocatorNumber(), item.getRecordId());
                } else {
                    listener.onOptionCancelReserve(item.getSku(), item.getLocatorNumber(), item.getRecordId());
                }
            }
        });

        // Shown only when the item is not click and collect and is allowed to confirm. For
        // example, a click and collect order with allowConfirm true still hides the button.
        moreButton.setVisibility(!item.isClickAndCollect() && item.isAllowConfirm() ? View.VISIBLE : View.GONE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extending sends the store code, locator and record id, the same values the click
                // and collect cancel sends.
                listener.onOptionMoreReservation(item.getStoreCode(), item.getLocatorNumber(), item.getRecordId());
            }
        });
    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {
        // Placeholder shown when the reservation image fails to load.
        reservationImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
    }
}
