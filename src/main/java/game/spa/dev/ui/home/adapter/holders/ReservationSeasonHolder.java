/*
 * Shows a Season's name in an item_calendar_period row. It uses the same layout and view id as
 * ReservationMonthHolder, so season rows and month rows look alike.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.ui.home.model.Season;

/**
 * Calendar row naming one season; tapping it lists the releases of that season.
 */
public class ReservationSeasonHolder extends EasyViewHolder<Season> {

    TextView nameTextView;

    public ReservationSeasonHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_calendar_period);
        nameTextView = (TextView) itemView.findViewById(R.id.periodNameTextView);
    }

    @Override
    public void bindTo(Season season) {
        // The season name is shown exactly as the model holds it.
        nameTextView.setText(season.getName());
    }
}
