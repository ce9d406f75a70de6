/*
 * Binds one NotificationItem to its row. Title and text come from the item's NotificationContent,
 * while the date and image come from the item itself. The delete icon passes the bound item to the
 * DeleteListener given at construction. Images load through the holder's own ImageLoaderManager,
 * whose onImageError callback shows a placeholder. Holders are reused for other items, so bindTo
 * sets every view it touches on every call.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.commons.DeleteListener;
import game.spa.dev.ui.home.model.NotificationContent;
import game.spa.dev.ui.home.model.NotificationItem;

/**
 * Notification row: image, title, text and date, with a delete button that reports the item to
 * the DeleteListener. The content was parsed by the interactor; link notifications show the same
 * title and text (the row click opens the link).
 */
public class NotificationHolder extends EasyViewHolder<NotificationItem> implements ImageLoaderListener {

    ImageView notificationImageView;

    TextView titleTextView;

    TextView contentTextView;

    TextView dateTextView;

    ImageView deleteImageView;

    private final Context context;
    /**
     * Called on each delete press. It is used without a null check, so the adapter must supply a
     * non-null listener.
     */
    private final DeleteListener listener;
    private final ImageLoaderManager imageLoaderManager;

    public NotificationHolder(Context context, ViewGroup parent, DeleteListener listener) {
        super(context, parent, R.layout.item_notification);
        this.context = context;
        this.listener = listener;
        imageLoaderManager = new ImageLoaderManager(context, this);
        notificationImageView = (ImageView) itemView.findViewById(R.id.notificationImageView);
        titleTextView = (TextView) itemView.findViewById(R.id.notificationTitleTextView);
        contentTextView = (TextView) itemView.findViewById(R.id.notificationContentTextView);
        dateTextView = (TextView) itemView.findViewById(R.id.notificationDateTextView);
        deleteImageView = (ImageView) itemView.findViewById(R.id.notificationDeleteImageView);
    }

    @Override
    public void bindTo(final NotificationItem notification) {
        NotificationContent content = notification.getNotificationContent();
        // The content can be null. The texts are then set to empty, so a reused row does not keep
        // the previous item's title and text.
        if (content != null) {
            titleTextView.setText(content.getTitle());
            contentTextView.setText(content.getContent());
        } else {
            titleTextView.setText("");
            contentTextView.setText("");
        }
        dateTextView.setText(notification.getEntryDate());
        // A failed load ends in onImageError, which replaces the image with ic_no_photo.
        imageLoaderManager.loadImage(notification.getImageLink(), notificationImageView);

        // Set on every bind, so a recycled row reports the item it now shows.
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the item itself rather than a position, so the handler acts on
                // the item that was shown when the icon was tapped.
                listener.onDeletePressed(notification);
            }
        });
    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {
        // The ic_no_photo drawable replaces the notification image when loading fails.
        notificationImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
    }
}
