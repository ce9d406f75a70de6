/*
 * Binds a SocialNetwork to an item_social row showing an icon and a name. The icon comes from a
 * local resource, so this holder needs no image loader.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.ui.home.model.SocialNetwork;

/**
 * Social network row: the network's icon and name. Tapping it opens the page.
 */
public class SocialViewHolder extends EasyViewHolder<SocialNetwork> {

    ImageView iconImageView;

    TextView nameTextView;

    public SocialViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_social);
        iconImageView = (ImageView) itemView.findViewById(R.id.socialIconImageView);
        nameTextView = (TextView) itemView.findViewById(R.id.socialNameTextView);
    }

    @Override
    public void bindTo(SocialNetwork socialNetwork) {
        // getIcon is an int resource id, so setImageResource sets the icon at once. There is no
        // network load and no error fallback here.
        iconImageView.setImageResource(socialNetwork.getIcon());
        nameTextView.setText(socialNetwork.getName());
    }
}
