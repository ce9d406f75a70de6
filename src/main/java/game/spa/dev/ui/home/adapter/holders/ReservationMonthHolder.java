/*
 * Shows a Month's name in an item_calendar_period row. It uses the same layout and view id as
 * ReservationSeasonHolder, so month rows and season rows look alike.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.ui.home.model.Month;

/**
 * Calendar row naming one month; tapping it lists the releases of that month.
 */
public class ReservationMonthHolder extends EasyViewHolder<Month> {

    TextView nameTextView;

    public ReservationMonthHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_calendar_period);
        nameTextView = (TextView) itemView.findViewById(R.id.periodNameTextView);
    }

    @Override
    public void bindTo(Month month) {
        // The month name is shown exactly as the model holds it.
        nameTextView.setText(month.getName());
    }
}
