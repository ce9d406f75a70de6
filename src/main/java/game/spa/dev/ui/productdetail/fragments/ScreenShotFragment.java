/*
 * Shows a product's screenshots in a two-column grid and opens a zoom screen when one is tapped.
 * Once the view exists, initData parses the JSON string stored under the "data" argument into a
 * ProductDetailResponse and copies its screenshots into screenshotsArray. initUI then either fills
 * the adapter and shows the grid, or shows the empty text instead. The same list feeds the click
 * handler, which builds the large-image URLs, and onDestroy, which evicts each screenshot's cached
 * file.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.model.Screenshots;
import game.spa.dev.ui.productdetail.activities.ZoomActivity;
import game.spa.dev.ui.productdetail.adapter.CustomViewHolderFactory;
import game.spa.dev.ui.productdetail.responses.ProductDetailResponse;
import game.spa.dev.ui.productdetail.views.ScreenshotViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class ScreenShotFragment extends BaseFragment implements ImageLoaderListener, EasyViewHolder.OnItemClickListener {

    public static final String URL_IMAGE = "url_big_image";

    TextView emptyTextView;
    RecyclerView recyclerView;

    private EasyRecyclerAdapter adapter;
    private ArrayList<Screenshots> screenshotsArray;

    /**
     * Arguments are set only when data is non-null; initData later reads its JSON from the "data"
     * key of this Bundle.
     */
    public static ScreenShotFragment newInstance(Bundle data) {
        ScreenShotFragment screenShotFragment = new ScreenShotFragment();
        if (data != null) {
            screenShotFragment.setArguments(data);
        }
        return screenShotFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first, because initUI reads screenshotsArray's size and the list is
        // only assigned in initData.
        initData();
        initUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageLoaderManager imageLoaderManager = new ImageLoaderManager(getContext(), null);
        // screenshotsArray stays null if onViewCreated never ran. This is the only place it
        // is assigned.
        if (screenshotsArray != null) {
            for (Screenshots screenshot : screenshotsArray) {
                imageLoaderManager.invalidateFile(screenshot.getUrlScreenShot());
            }
        }
    }

    private void initData() {
        String responseData = getArguments().getString("data");
        ProductDetailResponse productDetailResponse = new Gson().fromJson(responseData, ProductDetailResponse.class);
        // A missing screenshots array becomes an empty list, so initUI takes the empty-text branch
        // instead of reading a null list.
        if (productDetailResponse.getProduct().getScreenshots() != null) {
            screenshotsArray = new ArrayList<>(Arrays.asList(productDetailResponse.getProduct().getScreenshots()));
        } else {
            screenshotsArray = new ArrayList<>();
        }
    }

    private void initUI() {
        if (screenshotsArray.size() != 0) {
            initAdapter();
            initRecyclerView();
            // The adapter and layout manager are in place before items are added, and each
            // Screenshots item is drawn by ScreenshotViewHolder through the bind call in
            // initAdapter.
            adapter.addAll(screenshotsArray);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        adapter = new EasyRecyclerAdapter(new CustomViewHolderFactory(getActivity()));
        adapter.bind(Screenshots.class, ScreenshotViewHolder.class);
        adapter.setOnClickListener(this);
    }

    private void initRecyclerView() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every third item spans both columns and the two after it share a row: positions
                // 0 and 3 are full width, while 1 and 2 sit side by side.
                return (position % 3 == 0 ? 2 : 1);
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_screenshots;
    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {

    }

    //    Called when a item is clicked.
    @Override
    public void onItemClick(int position, View view) {
        Intent intent = new Intent(getActivity(), ZoomActivity.class);
        // The URL list keeps screenshotsArray's order, which is the order the adapter received, so
        // the clicked position points to the same screenshot in ZoomActivity's list.
        ArrayList<String> urlImages = new ArrayList<>();
        for (Screenshots screenshots : screenshotsArray) {
            urlImages.add(screenshots.getUrlScreenShotLarge());
        }
        intent.putExtra("images_list", urlImages);
        intent.putExtra("selected_image", position);
        getActivity().startActivity(intent);
    }
}
