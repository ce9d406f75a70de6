/*
 * Shows a vertical list of goodies read from the fragment arguments. The "data" argument holds
 * JSON that Gson turns into a product detail response, and its goodies array is copied into a
 * list. Only when that list has entries does onViewCreated build the adapter, attach it with a
 * vertical linear layout manager and add the items. With no arguments or a null goodies array, the
 * list stays empty and the recycler view gets no adapter.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.ui.home.model.Goody;
import game.spa.dev.ui.productdetail.adapter.CustomViewHolderFactory;
import game.spa.dev.ui.productdetail.responses.ProductDetailResponse;
import game.spa.dev.ui.productdetail.views.GoodyViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class GoodiesFragment extends BaseFragment {

    // Butterknife Injections
    RecyclerView goodiesRecyclerView;

    private EasyRecyclerAdapter adapter;
    private ArrayList<Goody> goodiesArray;

    /**
     * Arguments are set only when non-null, so a fragment built with null has no arguments and
     * initData falls back to an empty list.
     */
    public static GoodiesFragment newInstance(Bundle args) {
        GoodiesFragment fragment = new GoodiesFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_goodies;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // initAdapter has to run before initRecyclerView, which attaches the adapter field; when
        // the list is empty, both are skipped.
        if (goodiesArray.size() != 0) {
            initAdapter();
            initRecyclerView();
            adapter.addAll(goodiesArray);
        }
    }

    private void initData() {
        if (getArguments() == null) {
            goodiesArray = new ArrayList<>();
            return;
        }
        String json = getArguments().getString("data");
        ProductDetailResponse productDetailResponse = new Gson().fromJson(json, ProductDetailResponse.class);
        if (productDetailResponse.getProduct().getListProductTypeGoodies() != null) {
            // Arrays.asList gives a fixed-size view of the array, so it is copied into a growable
            // ArrayList.
            goodiesArray = new ArrayList<Goody>(Arrays.asList(productDetailResponse.getProduct().getListProductTypeGoodies()));
        } else {
            goodiesArray = new ArrayList<>();
        }
    }

    private void initAdapter() {
        adapter = new EasyRecyclerAdapter(new CustomViewHolderFactory(getActivity()));
        // Maps the Goody model class to GoodyViewHolder, so each Goody added later is rendered by
        // that holder type.
        adapter.bind(Goody.class, GoodyViewHolder.class);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        goodiesRecyclerView.setLayoutManager(linearLayoutManager);
        goodiesRecyclerView.setAdapter(adapter);
    }
}
