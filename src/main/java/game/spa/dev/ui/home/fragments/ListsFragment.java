/*
 * Shows a pull-to-refresh list of DevicesItem entries fetched through a ListsPresenter, and opens
 * a DeviceActivity for the tapped one. onViewCreated wires the refresh layout, adapter and
 * RecyclerView, then asks the presenter for data. Results arrive through getResponse, which fills
 * the adapter or shows the empty state, or through showErrorMessage, which shows an error text;
 * both end the refresh spinner. The devices list and the adapter are filled from the same array in
 * the same order, so a click position indexes devices directly. Pause and resume are forwarded to
 * the presenter.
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
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.device.activities.DeviceActivity;
import game.spa.dev.ui.home.adapter.holders.DevicesHolder;
import game.spa.dev.ui.home.model.DevicesItem;
import game.spa.dev.ui.home.presenter.ListsPresenter;
import game.spa.dev.ui.home.responses.ListsResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class ListsFragment extends BaseFragment implements IBaseView<ListsResponse>, EasyViewHolder.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key under which onItemClick passes the tapped device as JSON.
     */
    public static final String DATA = "data";

    TextView emptyTextView;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView devicesRecyclerView;
    LinearLayout errorLayout;
    private ListsPresenter listsPresenter;
    private EasyRecyclerAdapter adapter;
    /**
     * Mirror of the adapter's contents, replaced on each non-empty response. It is null until the
     * first such response, and onItemClick reads it by position.
     */
    private ArrayList<DevicesItem> devices;

    /**
     * Método de inicialización del Fragment
     *
     * @return ListsFragment
     */
    public static ListsFragment newInstance(Bundle bundle) {
        ListsFragment listsFragment = new ListsFragment();
        // Arguments are only set for a non-null bundle, so otherwise getArguments() stays null.
        if (bundle != null) {
            listsFragment.setArguments(bundle);
        }
        return listsFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, so it exists before the first getListsData call and before onResume
        // forwards to it. The fragment itself is the view the presenter is given.
        listsPresenter = new ListsPresenter(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primaryColor),
                getResources().getColor(R.color.primaryColorDark));
        swipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();
        initRecyclerView();
        try {
            // Posting defers setRefreshing(true) until the view's message queue runs it, after
            // onViewCreated returns.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            listsPresenter.getListsData();
        } catch (Throwable error) {
            emptyTextView.setText(getString(R.string.error_generic));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listsPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        listsPresenter.onPause();
    }

    /**
     * Método para mostrar mensaje de error
     *
     * @param errorId ID de error
     */
    @Override
    public void showErrorMessage(int errorId) {
        // Maps error codes to messages. -2 gives the no-devices text, while -3 and every other
        // code give the generic one; for example, errorId -7 falls to default.
        switch (errorId) {
            case -3:
                emptyTextView.setText(getString(R.string.error_generic));
                break;
            case -2:
                emptyTextView.setText(getString(R.string.error_no_devices_found));
                break;
            default:
                emptyTextView.setText(getString(R.string.error_generic));
                break;
        }
        // Whatever the code, the error block and text are shown and the spinner stops.
        errorLayout.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Método para añadir elementos al RecyclerView
     *
     * @param listResponse Respuesta del servidor
     */
    @Override
    public void getResponse(ListsResponse listResponse) {
        // An empty array takes the else branch, which hides the list and shows the no-devices text
        // in the error block.
        if (listResponse.getDevicesItem().length != 0) {
            errorLayout.setVisibility(View.GONE);
            devicesRecyclerView.setVisibility(View.VISIBLE);
            // The array is copied into a mutable list kept in devices, so onItemClick can index
            // the same items the adapter shows.
            devices = new ArrayList(Arrays.asList(listResponse.getDevicesItem()));
            // Clearing first makes a refresh replace the rows instead of appending to them.
            adapter.clear();
            adapter.addAll(devices);
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setText(getString(R.string.error_no_devices_found));
            errorLayout.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            devicesRecyclerView.setVisibility(View.GONE);
        }
        // Runs on both branches, so the spinner stops once a response arrives, whether it was
        // posted in onViewCreated or started by a swipe.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Método para inicializar el adaptador del RecyclerView
     */
    private void initAdapter() {
        // EasyRecyclerAdapter builds a DevicesHolder for each DevicesItem it holds, and item
        // clicks come back to onItemClick.
        adapter = new EasyRecyclerAdapter(getActivity(), DevicesItem.class, DevicesHolder.class);
        adapter.setOnClickListener(this);
    }

    /**
     * Método para inicializar el Recyclerview
     */
    private void initRecyclerView() {
        devicesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        devicesRecyclerView.setAdapter(adapter);
        // Rows are separated using the custom_divider_primary drawable.
        devicesRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_primary)));
    }

    /**
     * The loading hooks from IBaseView are empty here; the SwipeRefreshLayout spinner is what the
     * other methods turn on and off.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int i, int i1) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onItemClick(int i, final View view) {
        // Position i comes from the adapter, whose rows were added from devices in the same order,
        // so it indexes the same item.
        DevicesItem devicesItem = devices.get(i);
        Intent intent = new Intent(getActivity(), DeviceActivity.class);
        // The device is passed as a Gson JSON string under the DATA key.
        intent.putExtra(DATA, new Gson().toJson(devicesItem));
        startActivity(intent);
    }

    /**
     * Método onResfresh del SwipeRefreshLayout
     */
    @Override
    public void onRefresh() {
        try {
            // The spinner is already showing from the swipe. It stops in getResponse or
            // showErrorMessage, or in the catch below if this call throws.
            listsPresenter.getListsData();
        } catch (Throwable error) {
            emptyTextView.setText(getString(R.string.error_generic));
            errorLayout.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
