package game.spa.dev.ui.home.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import game.spa.dev.R;

/**
 * One cell of the home grid (item_home): the coloured container, the section icon and the section
 * name. HomeRecyclerViewAdapter fills the views.
 */
public class HomeHolder extends RecyclerView.ViewHolder {

    public View container;

    public ImageView imageView;

    public TextView textView;

    public HomeHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.homeContainer);
        imageView = (ImageView) itemView.findViewById(R.id.homeImageView);
        textView = (TextView) itemView.findViewById(R.id.homeTextView);
    }
}
