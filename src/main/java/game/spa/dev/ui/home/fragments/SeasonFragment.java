/*
 * Shows a list of seasons parsed from JSON strings in the fragment arguments, and opens
 * CalendarActivity for a tapped season. onViewCreated builds the adapter, then the recycler view
 * that uses it, then calls initData, which adds the parsed seasons to the adapter. A click looks
 * up the season by its position in seasons, keeps the modules whose season id matches it
 * case-insensitively, and passes them on as JSON together with the season's name. setNewArguments
 * merges extra arguments and runs initData again.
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
import game.spa.dev.ui.calendar.activity.CalendarActivity;
import game.spa.dev.ui.home.adapter.holders.ReservationSeasonHolder;
import game.spa.dev.ui.home.model.Modules;
import game.spa.dev.ui.home.model.Season;

import java.util.ArrayList;
import java.util.Arrays;

public class SeasonFragment extends BaseFragment implements EasyViewHolder.OnItemClickListener {
    /**
     * These four views are set by SeasonFragment$$ViewInjector.inject and nulled by its reset.
     */
    TextView emptyTextView;
    LinearLayout errorLayout;
    RecyclerView reservationRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private EasyRecyclerAdapter adapter;
    /**
     * onItemClick indexes this list by click position. It is assigned only when the parsed array
     * is non-empty, so it stays null until then.
     */
    private ArrayList<Season> seasons;
    private Gson gson;
    /**
     * Gson returns null here when "data_modules" is absent, and onItemClick treats null as no
     * modules.
     */
    private Modules[] modules;

    /**
     * Method to create the fragment
     *
     * @param argumentBundle Argument
     * @return The fragment
     */
    public static SeasonFragment newInstance(Bundle argumentBundle) {
        SeasonFragment fragment = new SeasonFragment();
        if (argumentBundle != null) {
            fragment.setArguments(argumentBundle);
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
        // The adapter must exist before initRecyclerView attaches it, and both before initData
        // adds items to it.
        initAdapter();
        initRecyclerView();
        initData();
    }

    public void setNewArguments(Bundle arguments) {
        // Keys in the new bundle overwrite existing ones and other keys are kept. The fragment
        // must already have arguments.
        getArguments().putAll(arguments);
        initData();
    }

    public void initData(){
        gson = new Gson();
        modules = gson.fromJson(getArguments().getString("data_modules"), Modules[].class);
        Season[] seasonsArray = gson.fromJson(getArguments().getString("data"), Season[].class);
        // With an empty array the list and the error layout are left as they are; only the empty
        // text is set.
        if (seasonsArray.length != 0){
            seasons = new ArrayList<>(Arrays.asList(seasonsArray));
            this.adapter.addAll(seasons);
            errorLayout.setVisibility(View.GONE);
            reservationRecyclerView.setVisibility(View.VISIBLE);
        }
        else {
            emptyTextView.setText(getString(R.string.error_calendar_no_data));
        }
    }

    private void initAdapter() {
        // The null check keeps one adapter and one click listener when the view is created again.
        if (this.adapter == null) {
            this.adapter = new EasyRecyclerAdapter(getActivity(), Season.class, ReservationSeasonHolder.class);
            this.adapter.setOnClickListener(this);
        }
    }

    private void initRecyclerView() {
        // Pull-to-refresh is turned off; the list is filled only from the arguments.
        swipeRefreshLayout.setEnabled(false);
        reservationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reservationRecyclerView.setAdapter(this.adapter);
        reservationRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_black)));
    }

    @Override
    public void onItemClick(int position, View v) {
        Season season = seasons.get(position);
        ArrayList<Modules> moduleList = new ArrayList<>();
        // A null modules array is iterated as an empty one, so the season opens with no modules.
        for (Modules module : modules != null ? modules : new Modules[0]){
            if (season.getId().equalsIgnoreCase(module.getSeasonId())) {
                moduleList.add(module);
            }
        }
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        intent.putExtra("season_name", season.getName());
        // The matches are sent as a JSON array under "season_data"; with no match this is an empty
        // array, "[]".
        intent.putExtra("season_data", gson.toJson(moduleList.toArray()));
        getActivity().startActivity(intent);
    }
}
