/*
 * Shows a list of Modules parsed from a JSON array stored under the "data" argument, and opens
 * CalendarActivity for the tapped one. The refresh itself happens elsewhere: a swipe shows the
 * spinner and calls a MainCalendarFragmentListener, taken from newInstance or else from the parent
 * fragment. That side then calls either stopRefreshing or setNewArguments with fresh JSON.
 * onViewCreated builds the adapter and RecyclerView before initData fills them, and initData must
 * run before any click, since it sets the gson and modules fields that onItemClick uses.
 */
package game.spa.dev.ui.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.views.SpaceDecoration;
import game.spa.dev.ui.calendar.activity.CalendarActivity;
import game.spa.dev.ui.home.adapter.holders.ModulesHolder;
import game.spa.dev.ui.home.model.Modules;

import java.util.ArrayList;
import java.util.Arrays;

public class MainCalendarFragment extends BaseFragment implements EasyViewHolder.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    TextView emptyTextView;
    LinearLayout errorLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView reservationRecyclerView;
    private EasyRecyclerAdapter adapter;
    private Gson gson;
    private ArrayList<Modules> modules;
    /**
     * Held only as a plain field, so it is lost when the system recreates the fragment.
     */
    private MainCalendarFragmentListener listener;

    public static MainCalendarFragment newInstance(final Bundle bundle, MainCalendarFragmentListener listener) {
        MainCalendarFragment mainCalendarFragment = new MainCalendarFragment();
        if (bundle != null) {
            mainCalendarFragment.setArguments(bundle);
        }
        mainCalendarFragment.listener = listener;
        return mainCalendarFragment;
    }

    /**
     * Se encarga de crear objetos y métodos necesarios para el funcionamiento
     * del fragment.
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Takes color resource ids directly, unlike ListsFragment, which resolves them to colors
        // first.
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor, R.color.primaryColorDark);
        swipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();
        initRecyclerView();
        initData();

    }

    /**
     * Requires arguments to exist, meaning a non-null bundle at newInstance, because the new
     * values are merged into getArguments(). Keys in bundle overwrite the old ones, and the list
     * is then rebuilt from the merged "data".
     */
    public void setNewArguments(Bundle bundle){
        swipeRefreshLayout.setRefreshing(false);
        getArguments().putAll(bundle);
        initData();
    }

    public void initData() {
        gson = new Gson();
        // The argument must be a JSON array of Modules; for example, "[]" parses to a zero-length
        // array and takes the else branch.
        Modules[] modulesArray = gson.fromJson(getArguments().getString("data"), Modules[].class);
        if (modulesArray.length != 0) {
            // modules and the adapter are filled from the same array in the same order, so a click
            // position indexes modules.
            modules = new ArrayList(Arrays.asList(modulesArray));
            adapter.clear();
            adapter.addAll(modules);
            errorLayout.setVisibility(View.GONE);
            reservationRecyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setText(getString(R.string.error_calendar_no_data));
        }
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home_list;
    }

    /**
     * Método para inicializar el adaptador del RecyclerView
     */
    private void initAdapter() {
        adapter = new EasyRecyclerAdapter(getActivity(), Modules.class, ModulesHolder.class);
        adapter.setOnClickListener(this);
    }

    /**
     * Método para inicializar el RecyclerView
     */
    private void initRecyclerView() {
        reservationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reservationRecyclerView.setAdapter(adapter);
        reservationRecyclerView.addItemDecoration(new SpaceDecoration(getActivity()));
    }

    @Override
    public void onItemClick(int i, View view) {
        Modules module = modules.get(i);
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        // The module's name and its full JSON form are passed separately, as product_name and
        // product_detail.
        intent.putExtra("product_name", module.getName());
        intent.putExtra("product_detail", gson.toJson(module));
        getActivity().startActivity(intent);
    }

    @Override
    public void onRefresh() {
        if (listener == null) {
            // A recreated page has no listener from newInstance: its parent is the listener.
            listener = (MainCalendarFragmentListener) getParentFragment();
        }
        // The spinner stays on until the listener's side calls stopRefreshing or setNewArguments,
        // both of which turn it off.
        swipeRefreshLayout.setRefreshing(true);
        listener.onRefresh();
    }

    public void stopRefreshing(){
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Implemented by whatever performs the refresh. After recreation the parent fragment must
     * implement it, or the cast in onRefresh throws ClassCastException.
     */
    public interface MainCalendarFragmentListener {
        void onRefresh();
    }

}
