/*
 * Lists the products of one sub-device vertically, with pull-to-refresh, and is built to sit as a
 * page in a pager. Its setup waits until the page is visible. setUserVisibleHint stores the flag
 * and calls viewDidAppear, and onViewCreated calls it as well when visibility arrived before the
 * view existed. viewDidAppear lazily creates the EventBus, the presenter and, on the first visible
 * pass, the adapter. It then fetches products for the sub-device id decoded from DATA. getResponse
 * refills the list and stops the spinner, showErrorMessage shows error text, and tapping a row
 * opens ProductDetailActivity with that product's SKU.
 */
package game.spa.dev.ui.device.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.carlosdelachica.easyrecycleradapters.decorations.DividerItemDecoration;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.device.adapter.ProductDeviceItemHolder;
import game.spa.dev.ui.device.models.ProductItem;
import game.spa.dev.ui.device.models.SubDeviceItem;
import game.spa.dev.ui.device.presenter.ProductDevicePresenter;
import game.spa.dev.ui.device.responses.ProductDeviceResponse;
import game.spa.dev.ui.productdetail.activities.ProductDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ProductDeviceFragment extends BaseFragment implements IBaseView<ProductDeviceResponse>, EasyViewHolder.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    public static final String TITLE = "title";
    public static final String DATA = "data";

    TextView emptyTextView;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView devicesRecyclerView;

    /**
     * Holds the last non-empty result; onItemClick indexes it, which matches adapter positions
     * because both are filled from the same array.
     */
    private ArrayList<ProductItem> products;
    private EasyRecyclerAdapter adapter;
    private ProductDevicePresenter productDevicePresenter;
    /**
     * Created once per fragment on first appearance and shared with the presenter.
     */
    private EventBus eventBus;
    /**
     * Last value given to setUserVisibleHint; it gates presenter resume and pause so hidden pages
     * stay paused.
     */
    private boolean isVisible;

    public static ProductDeviceFragment newInstance(Bundle data) {
        ProductDeviceFragment productDeviceFragment = new ProductDeviceFragment();
        if (data != null) {
            productDeviceFragment.setArguments(data);
        }
        return productDeviceFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primaryColor), getResources().getColor(R.color.primaryColorDark));
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        devicesRecyclerView.setLayoutManager(layoutManager);

        // Covers a page that became visible before its view existed, when viewDidAppear had
        // returned without doing anything.
        if (isVisible) viewDidAppear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (productDevicePresenter != null && isVisible)
            productDevicePresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (productDevicePresenter != null && isVisible)
            productDevicePresenter.onPause();
        // The spinner is stopped on every pause, whatever the visibility.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading(int title_id, int message_id) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    public void showErrorMessage(int messageType) {
        // -2 means no products; -3 and any other code show the generic text, and in every case the
        // spinner stops.
        switch (messageType) {
            case -3:
                emptyTextView.setText(getString(R.string.error_generic));
                break;
            case -2:
                emptyTextView.setText(getString(R.string.error_no_products_found));
                break;
            default:
                emptyTextView.setText(getString(R.string.error_generic));
                break;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getResponse(ProductDeviceResponse result) {
        if (result.getProductsItems().length != 0) {
            products = new ArrayList(Arrays.asList(result.getProductsItems()));
            // Clearing first makes a refresh replace the rows instead of appending, e.g. 5 old
            // rows plus 5 new would otherwise become 10.
            adapter.clear();
            adapter.addAll(products);
            emptyTextView.setVisibility(View.GONE);
        } else {
            // On an empty result the adapter and products keep their earlier items.
            emptyTextView.setText(getString(R.string.error_no_products_found));
        }
        swipeRefreshLayout.setRefreshing(false);
        // The result goes back to the presenter only after the view has been updated.
        productDevicePresenter.consumeEvent(result);
    }

    private void initAdapter() {
        adapter = new EasyRecyclerAdapter(getActivity(), ProductItem.class, ProductDeviceItemHolder.class);
        // Row clicks are routed to this fragment's onItemClick.
        adapter.setOnClickListener(this);
    }

    private void initRecyclerView() {
        devicesRecyclerView.setAdapter(adapter);
        devicesRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_black)));
    }

    @Override
    public void onItemClick(int position, View view) {
        ProductItem productItem = products.get(position);
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // The SKU travels under the "product_info" extra.
        intent.putExtra("product_info", productItem.getSku());
        getActivity().startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // The flag is stored before acting so that onResume and onPause see the current state.
        this.isVisible = isVisible;
        if (isVisible) {
            viewDidAppear();
        } else {
            // A page hidden before its first appearance has no presenter yet, hence the null
            // check.
            if (productDevicePresenter != null)
                productDevicePresenter.onPause();
        }
    }

    private void viewDidAppear() {
        // Without a view nothing happens here; onViewCreated calls again once the view exists.
        if (getView() != null) {
            if (eventBus == null) {
                eventBus = EventBus.builder().build();
            }
            if (productDevicePresenter == null)
                productDevicePresenter = new ProductDevicePresenter(this, eventBus);
            // The presenter is resumed on every appearance, not only the first.
            productDevicePresenter.onResume();
            // The first appearance builds and attaches the adapter, shows the spinner and fetches;
            // later ones only reattach the kept adapter when the list view has none, as with a
            // recreated view.
            if (adapter == null) {
                initAdapter();
                initRecyclerView();
                final SubDeviceItem subDeviceItem = new Gson().fromJson(getArguments().getString(DATA), SubDeviceItem.class);
                // Posting defers the spinner change to the view's message queue so that it runs
                // after the current pass.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
                fetchProductsList(subDeviceItem.getId());
            } else if (devicesRecyclerView.getAdapter() == null) {
                initRecyclerView();
            }
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_product_devices;
    }

    @Override
    public void onRefresh() {
        // The id is decoded again from the arguments on each refresh rather than cached.
        SubDeviceItem subDeviceItem = new Gson().fromJson(getArguments().getString(DATA), SubDeviceItem.class);
        fetchProductsList(subDeviceItem.getId());
    }

    private void fetchProductsList(String subDeviceId) {

        // If starting the request throws, the error is printed and the spinner stopped so it does
        // not keep spinning.
        try {
            productDevicePresenter.getProductsList(subDeviceId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
