/*
 * Shows search results as a card list and turns taps and scrolling into navigation and paging.
 * Products come in as JSON in the fragment arguments, are parsed in setData, and fill the adapter.
 * With no products, the error layout shows either a prompt or a no-results text, depending on
 * FIRST_TIME. Load-more and pull-to-refresh go back through the SearchListener the activity
 * registers. The activity then calls addResultsToList and the show methods to update the list and
 * the indicators. Click positions are looked up in the products field.
 */
package game.spa.dev.ui.search.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.activities.ValorationDetailActivity;
import game.spa.dev.ui.home.adapter.holderfactory.SearchHolderFactory;
import game.spa.dev.ui.home.adapter.holders.ProductViewHolder;
import game.spa.dev.ui.home.commons.SearchOptionListener;
import game.spa.dev.ui.home.model.Product;
import game.spa.dev.ui.productdetail.activities.ProductDetailActivity;
import game.spa.dev.ui.rent.activities.RentActivity;
import game.spa.dev.ui.search.CardDecoration;
import game.spa.dev.ui.search.listener.SearchListener;
import game.spa.dev.util.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This fragment is where the search result are displayed
 */
public class SearchResultsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        EasyViewHolder.OnItemClickListener, SearchOptionListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final int VALORATION = 0;
    private static final int DISPONIBILITY = 1;
    public static final String PRODUCT_INFO = "product_info";
    public static final String FROM_SEARCH = "from_search";
    public static final String PRODUCTS = "products";
    public static final String FIRST_TIME = "first_time";
    private ScreenNotificationManager screenNotificationManager;
    public EasyRecyclerAdapter adapter;
    RecyclerView searchRecyclerView;
    TextView emptyTextView;
    LinearLayout errorLayout;
    ProgressBar footerProgressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    private boolean isShowed = true;
    private boolean firstTime = true;
    /**
     * Current result list, null until the arguments carry products. Arrays.asList gives it a fixed
     * size, which is why addResultsToList builds a new array instead of adding to it.
     */
    private List<Product> products;
    /**
     * Set by the activity right after creation. Load-more and refresh requests are dropped while
     * it is null.
     */
    private SearchListener searchListener;

    /**
     * SearchActivity always passes a bundle, which setData and checkIfThereAreProducts read
     * through getArguments().
     */
    public static SearchResultsFragment newInstance(Bundle args) {
        SearchResultsFragment fragment = new SearchResultsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_search_results;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor, R.color.primaryColorDark);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The order matters: the adapter must exist before the RecyclerView is given it, and
        // setData then fills that adapter.
        initManagers();
        initAdapter();
        initRecyclerView();
        setData();
    }

    private void initManagers() {
        screenNotificationManager = new ScreenNotificationManager(getActivity());
    }


    private void initAdapter() {
        adapter = new EasyRecyclerAdapter(new SearchHolderFactory(getActivity(), this));
        adapter.bind(Product.class, ProductViewHolder.class);
        adapter.setOnClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        searchRecyclerView.setLayoutManager(layoutManager);
        final RecyclerView.ItemDecoration cardDecoration = new CardDecoration(getActivity());
        searchRecyclerView.addItemDecoration(cardDecoration);
        searchRecyclerView.setAdapter(adapter);
        searchRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                footerProgressBar.setVisibility(View.VISIBLE);
                if (searchListener != null) {
                    searchListener.requestMoreResults(page + "");
                }
            }
        });
    }


    private void setData() {
        Gson gson = new Gson();
        // PRODUCTS is absent for the first fragment and for the empty-result fragments. This
        // leaves products null, which checkIfThereAreProducts treats like an empty list.
        String productsJson = getArguments().getString(PRODUCTS);
        if (productsJson != null) {
            Product[] productsTemp = gson.fromJson(productsJson, Product[].class);
            products = Arrays.asList(productsTemp);
        }
        checkIfThereAreProducts();
    }

    private void checkIfThereAreProducts() {
        // A missing FIRST_TIME reads as false, so only the first fragment shows the search prompt.
        // Every other fragment without products shows the no-results text.
        firstTime = getArguments().getBoolean(FIRST_TIME);
        if (products == null || products.size() == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            if (firstTime) {
                emptyTextView.setText(getString(R.string.try_searching_for_something));
            } else {
                emptyTextView.setText(getString(R.string.error_no_results));
            }
        } else {
            adapter.addAll(products);
            errorLayout.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes products directly. Any error while starting the detail screen becomes a
        // generic message.
        Product product = products.get(position);
        Intent intent;
        try {
            intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra(PRODUCT_INFO, product.getSku());
            getActivity().startActivity(intent);
        } catch (Throwable t) {
            screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
        }
    }

    public void updateProducts(ArrayList<Product> array) {
        // Replaces the list and reruns the empty check, which adds the new products to the adapter
        // when there are any.
        this.products = array;
        checkIfThereAreProducts();
    }

    @Override
    public void onItemClick(int position, View view) {
        Intent intent;
        intent = new Intent(getActivity(), ProductDetailActivity.class);
        // A card tap from the adapter opens the detail screen with the SKU of the product at that
        // position.
        intent.putExtra(PRODUCT_INFO, products.get(position).getSku());
        getActivity().startActivity(intent);
    }

    @Override
    public void seeDisponibulityRent(String productSku) {
        Intent intent = new Intent(getActivity(), RentActivity.class);
        intent.putExtra(FROM_SEARCH, true);
        intent.putExtra(PRODUCT_INFO, productSku);
        startActivity(intent);
    }

    @Override
    public void seeValoration(String productSku) {
        Intent intent = new Intent(getActivity(), ValorationDetailActivity.class);
        intent.putExtra(PRODUCT_INFO, productSku);
        getActivity().startActivity(intent);
    }


    public void setListenerSearch(SearchListener searchListener) {
        this.searchListener = searchListener;
    }


    /**
     * Joins the current and the new products into one array. With 10 shown and 5 new, temp holds
     * 15 items, and the new ones sit at indexes 10 to 14. products must be non-null here, which
     * holds once a non-empty result has been shown.
     */
    public void addResultsToList(List<Product> productList) {
        footerProgressBar.setVisibility(View.GONE);

        Product[] temp = new Product[products.size() + productList.size()];

        for (int i = 0; i < products.size(); i++) {
            temp[i] = products.get(i);
        }
        for (int i = 0; i < productList.size(); i++) {
            Product product = productList.get(i);
            temp[products.size() + i] = product;
        }

        this.products = Arrays.asList(temp);
        adapter.addAll(products);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is handed to the activity, which reruns the search and then replaces
        // this fragment.
        if (searchListener != null) {
            searchListener.onSwipeRefresh();
        }
    }

    public void showSwipeRefresh(boolean show) {
        swipeRefreshLayout.setRefreshing(show);
    }

    /**
     * When hidden, the footer bar is GONE rather than INVISIBLE, so it takes no room under the
     * list.
     */
    public void showFooterProgressBar(boolean show) {
        if (show) {
            footerProgressBar.setVisibility(View.VISIBLE);
        } else {
            footerProgressBar.setVisibility(View.GONE);
        }
    }
}
