/*
 * Shows one profile data entry as a list row. The constructor inflates the row layout and injects
 * its views. bindTo then fills the icon, title and value from a DataModelItem each time the row is
 * reused.
 */
package game.spa.dev.ui.profile.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.ui.profile.model.DataModelItem;

public class DataModelHolder extends EasyViewHolder<DataModelItem> {

    @InjectView(R.id.imageView)
    ImageView imageView;

    @InjectView(R.id.dataTextView)
    TextView dataTextView;

    @InjectView(R.id.titleTextView)
    TextView titleTextView;

    private Context context;

    public DataModelHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_profile_user_data);
        this.context=context;
        // Injection has to follow the super call, because itemView only exists once the base class
        // has inflated the layout.
        ButterKnife.inject(this, itemView);
    }

    @Override
    public void bindTo(DataModelItem item) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context,item.getDrawableId()));
        titleTextView.setText(item.getTitle());
        dataTextView.setText(item.getData());
    }

}
