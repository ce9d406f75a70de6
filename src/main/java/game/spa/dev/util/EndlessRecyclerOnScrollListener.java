package game.spa.dev.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with pages 1, 2, and so on as the scroll nears the end. loading starts true, so
 * nothing is requested until the item count first grows beyond previousTotal.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "EndlessRecyclerOnScrollListener";

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private int currentPage = 0;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    /**
     * Clears loading without touching previousTotal, so the next scroll near the end requests
     * again even if no items arrived.
     */
    public void resetLoading(){
        loading = false;
    }
    public void startLoading(){
        loading = true;
    }

    public void resetCurrentPage(){
        currentPage = 0;
        previousTotal = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();


        // Fires when at most 5 items remain below the visible window. For example, with 20 items
        // in total, 8 visible and the first visible at position 7, 20 - 8 = 12 <= 7 + 5 = 12, so
        // it triggers.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        } else if(!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            currentPage++;

            onLoadMore(currentPage);
            // Set only after onLoadMore returns, so a resetLoading call made inside onLoadMore is
            // overwritten.
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
