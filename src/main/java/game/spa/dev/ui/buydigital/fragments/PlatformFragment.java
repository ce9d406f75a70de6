/*
 * Shows a paged, searchable product list for the digital platform whose JSON arrives in the
 * fragment arguments. fillFirstTimeList clears the adapter, resets the endless scroll listener and
 * asks PlatformPresenter for row 0 with a filter. The listener requests later pages as the user
 * scrolls, while search submit, search close and pull-to-refresh all restart from the first page.
 * Results arrive through getResponse, which appends items, or through showErrorMessage; both stop
 * the spinner and footer bar. Tapping an item opens either an external link or the product detail
 * screen.
 */
package game.spa.dev.ui.buydigital.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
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
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.buydigital.adapter.PlatformProductHolder;
import game.spa.dev.ui.buydigital.model.DigitalProductItem;
import game.spa.dev.ui.buydigital.presenter.PlatformPresenter;
import game.spa.dev.ui.buydigital.responses.PlatformResponse;
import game.spa.dev.ui.home.model.DigitalPlatform;
import game.spa.dev.ui.productdetail.activities.ProductDetailActivity;
import game.spa.dev.util.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatformFragment extends BaseFragment implements IBaseView<PlatformResponse>, EasyViewHolder.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private so PlatformFragment$$ViewInjector can assign these views.
     */
    TextView emptyTextView;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView productsRecyclerView;
    ProgressBar footerProgressBar;


    private EasyRecyclerAdapter adapter;
    private PlatformPresenter platformPresenter;
    private ScreenNotificationManager screenNotificationManager;

    /**
     * Parsed again on every fillFirstTimeList call. onLoadMore and onItemClick read it, so they
     * rely on a first-page load having run.
     */
    private DigitalPlatform digitalPlatform;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * Set only in onCreateOptionsMenu. onLoadMore and onRefresh read its query, so they need the
     * menu to have been created.
     */
    SearchView searchView;


    public PlatformFragment() {
        // Required empty public constructor
    }

    /**
     * Callers must pass a bundle holding platform_data, because fillFirstTimeList reads that key
     * from the arguments.
     */
    public static PlatformFragment newInstance(Bundle args) {

        PlatformFragment fragment = new PlatformFragment();
        if (args != null) {
            fragment.setArguments(args);
        }


        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_platform;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor,
                R.color.primaryColorDark);
        swipeRefreshLayout.setOnRefreshListener(this);

        screenNotificationManager = new ScreenNotificationManager(getActivity());

        // The presenter, adapter and scroll listener must exist before fillFirstTimeList, which
        // uses all three, so this order matters.
        platformPresenter = new PlatformPresenter(this);
        initAdapter();
        initRecyclerView();
        fillFirstTimeList("");
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called, so the search view and
        // its listeners are never set.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_buy_digital, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        setupSearch();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    private void setupSearch() {


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Shows the spinner at once; fillFirstTimeList also posts the same call.
                try {
                    swipeRefreshLayout.setRefreshing(true);
                    fillFirstTimeList(newText);
                } catch (Throwable throwable) {
                    emptyTextView.setText(getString(R.string.error_platform_no));
                    emptyTextView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                return false;
            }

        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                swipeRefreshLayout.setRefreshing(true);
                fillFirstTimeList("");
                // Returning false keeps the SearchView's default clear-and-dismiss behaviour after
                // the list reloads unfiltered.
                return false;
            }
        });

    }

    private void fillFirstTimeList(String filter) {
        // Row 0 is the first page; later requests come from onLoadMore with the listener's
        // currentPage in the same argument.
        int startRow = 0;

        if (filter == null) filter = "";
        emptyTextView.setVisibility(View.INVISIBLE);
        adapter.clear();

        Bundle bundle = getArguments();

        String platform = bundle.getString("platform_data");
        digitalPlatform = new Gson().fromJson(platform, DigitalPlatform.class);

        try {

            // Posting defers the call to the view's message queue, so the spinner is set after the
            // current layout pass even when this runs from onViewCreated.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            adapter.clear();
            // Prepares the scroll listener for a fresh list before the request starts.
            // showErrorMessage later calls resetLoading.
            endlessRecyclerOnScrollListener.resetCurrentPage();
            endlessRecyclerOnScrollListener.startLoading();
            platformPresenter.getPlatformData(filter, digitalPlatform.getLuceneId(), startRow);
        } catch (Throwable throwable) {
            // getPlatformData declares Throwable; if it throws, the empty text shows the platform
            // error.
            emptyTextView.setText(getString(R.string.error_platform_no));
            emptyTextView.setVisibility(View.VISIBLE);
        }

    }

    private void initAdapter() {
        adapter = new EasyRecyclerAdapter(getActivity(), DigitalProductItem.class, PlatformProductHolder.class);
        adapter.setOnClickListener(this);
    }

    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        productsRecyclerView.setLayoutManager(linearLayoutManager);
        productsRecyclerView.setAdapter(adapter);
        productsRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_black)));

        // Each extra page reuses the current search text as the filter, so paging stays within the
        // same search results.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {

                try {

                    // The footer bar shows a page load at the bottom; getResponse and
                    // showErrorMessage hide it again.
                    footerProgressBar.setVisibility(View.VISIBLE);


                    platformPresenter.getPlatformData(searchView.getQuery().toString(), digitalPlatform.getLuceneId(), currentPage);
                } catch (Throwable throwable) {
                    emptyTextView.setText(getString(R.string.error_platform_no));
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            }

        };

        productsRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        platformPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        platformPresenter.onPause();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(int title, int message) {

    }


    @Override
    public void showErrorMessage(int message) {

        // If nothing is listed, the error takes the place of the empty view. If rows are already
        // shown, for example when a later page fails, a screen message keeps the list visible.
        // Both paths show the generic error text.
        if (adapter.getItemCount() == 0) {
            emptyTextView.setText(getString(R.string.error_generic));
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
        }
        // Each error path resets the listener's loading state and hides both progress indicators,
        // matching what getResponse hides on success.
        endlessRecyclerOnScrollListener.resetLoading();
        footerProgressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void getResponse(PlatformResponse event) {
        swipeRefreshLayout.setRefreshing(false);
        footerProgressBar.setVisibility(View.GONE);
        // Items are appended, not replaced. A first page lands in an adapter cleared by
        // fillFirstTimeList, while a later page adds to the rows already shown. Arrays.asList
        // throws if getProducts returns null.
        List<DigitalProductItem> productItems = new ArrayList<>(Arrays.asList(event.getProducts()));

        for (DigitalProductItem item : productItems) {
            adapter.add(item);
        }

        // Still empty after appending means the request returned no products, for example a search
        // with no matches.
        if (adapter.getItemCount() == 0) {
            emptyTextView.setText(getString(R.string.error_platform_no));
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(int position, View v) {

        DigitalProductItem selectedItem = (DigitalProductItem) adapter.get(position);


        // Wallet products carry a URL in the SKU field and open externally
        if (digitalPlatform.getName().toUpperCase().equals("GAME MONEDERO")) {
            // Uri.parse does not check the URL; if no app can open it, startActivity throws
            // ActivityNotFoundException, and the catch turns that into the generic message.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(selectedItem.getSku()));
                startActivity(intent);
            } catch (Exception e) {
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
            }
        } else {
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            // Other platforms pass the SKU as product_info to the detail screen.
            intent.putExtra("product_info", selectedItem.getSku());
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current search text as the filter and restarts from the first
        // page.
        fillFirstTimeList(searchView.getQuery().toString());
    }
}
