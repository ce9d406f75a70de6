/*
 * Holds the views of one calendar product row, looked up by id once when the holder is created so
 * that binding need not search again. The fields are protected, which gives
 * PlatformsHeadersAdapter in the same package direct access to them.
 */
package game.spa.dev.ui.calendar.holder;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import game.spa.dev.R;

public class PlatformsViewHolder extends RecyclerView.ViewHolder {
    protected TextView titleTextView;
    protected TextView colorView, plusView;
    protected ImageView imageView;
    protected HorizontalScrollView giftsHorizontal;
    protected LinearLayout giftsLayout;

    public PlatformsViewHolder(View itemView) {
        super(itemView);

        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        imageView = (ImageView) itemView.findViewById(R.id.mainImageView);
        // The gift strip is found by the id giftsPager; the adapter toggles its visibility, while
        // giftsLayout receives one child view per gift.
        giftsHorizontal = (HorizontalScrollView) itemView.findViewById(R.id.giftsPager);
        giftsLayout = (LinearLayout) itemView.findViewById(R.id.giftsLayout);
        plusView = (TextView) itemView.findViewById(R.id.plusView);
        // colorView serves as a coloured block: the adapter sets its background from the product's
        // colour.
        colorView = (TextView) itemView.findViewById(R.id.colorView);
    }
}
