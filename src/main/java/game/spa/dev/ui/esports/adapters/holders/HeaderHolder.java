/*
 * Holds the avatar image and nickname text of a header row, and fills both fields through the
 * generated injector as soon as the row view exists.
 */
package game.spa.dev.ui.esports.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class HeaderHolder extends RecyclerView.ViewHolder{

    public ImageView avatar;
    public TextView nickname;

    public HeaderHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);

    }
}
