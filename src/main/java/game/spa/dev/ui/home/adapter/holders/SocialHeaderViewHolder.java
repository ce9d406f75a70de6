/*
 * Binds a SocialNetworkHeader to an item_social_header row by setting its title text. The row has
 * no image and no click handling of its own.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.ui.home.model.SocialNetworkHeader;

/**
 * Title row that opens each group of the social list.
 */
public class SocialHeaderViewHolder extends EasyViewHolder<SocialNetworkHeader> {

    TextView titleTextView;

    public SocialHeaderViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_social_header);
        titleTextView = (TextView) itemView.findViewById(R.id.socialHeaderTextView);
    }

    @Override
    public void bindTo(SocialNetworkHeader header) {
        // The title is shown exactly as the header holds it.
        titleTextView.setText(header.getTitle());
    }
}
