/*
 * Shows a list of months decoded from JSON fragment arguments and, on tap, opens the calendar
 * screen with the modules that belong to the tapped month. onViewCreated builds the adapter, then
 * the list, then decodes the data, so the adapter exists before initData fills it. The decoded
 * months list and the Gson instance are shared with onItemClick, which maps the tapped position
 * back to a month and serializes its modules. Pull-to-refresh is switched off.
 */
package game.spa.dev.ui.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.carlosdelachica.easyrecycleradapters.decorations.DividerItemDecoration;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.calendar.activity.CalendarActivity;
import game.spa.dev.ui.home.adapter.holders.ReservationMonthHolder;
import game.spa.dev.ui.home.model.Modules;
import game.spa.dev.ui.home.model.Month;

import java.util.ArrayList;
import java.util.Arrays;

public class MonthFragment extends BaseFragment implements EasyViewHolder.OnItemClickListener {
    TextView emptyTextView;
    LinearLayout errorLayout;
    RecyclerView reservationRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private ArrayList<Month> months;
    private Modules[] modules;
    private EasyRecyclerAdapter adapter;
    private ScreenNotificationManager screenNotificationManager;
    private Gson gson;

    /**
     * Arguments are only attached when args is non-null, yet initData reads "data" and
     * "data_modules" from them, so callers must pass a bundle.
     */
    public static MonthFragment newInstance(Bundle args) {
        MonthFragment fragment = new MonthFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        screenNotificationManager = new ScreenNotificationManager(getActivity());

        initAdapter();
        initRecyclerView();
        initData();
    }

    /**
     * Merges the new keys into the existing arguments, overwriting same-named ones, and decodes
     * again; the view must already exist because initData touches the adapter and views.
     */
    public void setNewArguments(Bundle newArguments) {
        getArguments().putAll(newArguments);
        initData();
    }

    public void initData() {
        gson = new Gson();
        modules = gson.fromJson(getArguments().getString("data_modules"), Modules[].class);
        // The months value must decode to an array, since its length is read next; modules may
        // decode to null and is checked in onItemClick.
        Month[] monthsArray = gson.fromJson(getArguments().getString("data"), Month[].class);

        // With months present, the error layout is hidden and the list shown; with zero months
        // only the empty text changes, and the error layout keeps its current visibility.
        if (monthsArray.length != 0) {
            months = new ArrayList<>(Arrays.asList(monthsArray));
            adapter.addAll(months);

            errorLayout.setVisibility(View.GONE);
            reservationRecyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setText(getString(R.string.error_calendar_no_data));
        }
    }

    private void initAdapter() {
        // The null check keeps one adapter across view recreation, so the list is rebound to the
        // same instance.
        if (adapter == null) {
            adapter = new EasyRecyclerAdapter(getActivity(), Month.class, ReservationMonthHolder.class);
            adapter.setOnClickListener(this);
        }
    }

    private void initRecyclerView() {
        swipeRefreshLayout.setEnabled(false);
        reservationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reservationRecyclerView.setAdapter(adapter);
        reservationRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_black)));
    }

    @Override
    public void onItemClick(int position, View v) {
        Month month = months.get(position);

        ArrayList<Modules> modulesFiltered = new ArrayList<>();

        if (modules != null && modules.length != 0) {
            for (Modules modulesArray : modules) {
                // Modules are matched to the month by id, ignoring case; for example a module with
                // month id "m1" matches a month whose id is "M1".
                if (month.getId().equalsIgnoreCase(modulesArray.getMonthId())) {
                    modulesFiltered.add(modulesArray);
                }
            }

            Intent intent = new Intent(getActivity(), CalendarActivity.class);
            intent.putExtra("month_name", month.getName());
            // The filtered modules go out as a JSON array, which is empty when none matched; only
            // a null or empty modules array shows the message instead.
            intent.putExtra("month_data", gson.toJson(modulesFiltered.toArray()));
            getActivity().startActivity(intent);
        } else {
            screenNotificationManager.showScreenMessage(
                    getString(R.string.error_no_calendar_reservation_for_this_month));
        }
    }
}
