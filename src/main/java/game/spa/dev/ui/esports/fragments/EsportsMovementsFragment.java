/*
 * Shows a user's credits movements as a paged list with a header built from the nick and avatar
 * arguments. Pages are fetched through the presenter, starting shortly after the view is created,
 * then again whenever a fling nears the end of the list, and from page zero on pull to refresh.
 * The fields currentPage, isLastPage and isLoading are shared by these paths: a request sets
 * isLoading, and either getResponse or showErrorMessage clears it, so only one page is requested
 * at a time. Each response advances the page count and appends its rows to the adapter.
 */
package game.spa.dev.ui.esports.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.esports.adapters.MovementsAdapter;
import game.spa.dev.ui.esports.presenters.CreditsGetMovementsPresenter;
import game.spa.dev.ui.esports.responses.CreditsGetMovementsResponse;

public class EsportsMovementsFragment extends BaseFragment implements IBaseView<CreditsGetMovementsResponse>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys read in onViewCreated and passed to the adapter for the header.
     */
    public final static String ARG_NICK = "nick";
    public final static String ARG_AVATAR = "avatar";

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    private CreditsGetMovementsPresenter creditsGetMovementsPresenter;
    private ScreenNotificationManager screenNotificationManager;
    private MovementsAdapter movementsAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The next zero-based page to request; it advances only when a response arrives.
     */
    private int currentPage = 0;
    private boolean isLastPage;
    private boolean isLoading;

    public static EsportsMovementsFragment newInstance(Bundle args) {
        EsportsMovementsFragment fragment = new EsportsMovementsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_esports_movements;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The adapter receives the avatar and nick from the arguments.
            movementsAdapter = new MovementsAdapter(getContext(), args.getString(ARG_AVATAR), args.getString(ARG_NICK));
            linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(movementsAdapter);
        }

        screenNotificationManager = new ScreenNotificationManager(getActivity());
        creditsGetMovementsPresenter = new CreditsGetMovementsPresenter(getContext(), this);


        // The first page is requested 250 ms later through a Handler on the thread creating the
        // view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchData(currentPage);
            }
        }, 250);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primaryColor), getResources().getColor(R.color.primaryColorDark));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The check runs only when a fling starts settling. With 20 items, a last visible
                // position of 16 exceeds 15 and fetches the next page, while a position of 15 does
                // not.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    int total = movementsAdapter.getItemCount();
                    if (lastVisibleItem > total - 5) {
                        fetchData(currentPage);
                    }
                } else {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }

    /**
     * The guard drops calls once the last page is known or while a request is pending. isLoading
     * is set before the call so a repeated scroll cannot start a second request.
     */
    private void fetchData(int currentPage) {
        if (!isLastPage && !isLoading) {
            try {
                isLoading = true;
                creditsGetMovementsPresenter.getMovements(currentPage);
            } catch (Throwable t) {
                // A synchronous failure goes through showErrorMessage, which also clears isLoading
                // so the same page can be retried.
                showErrorMessage(R.string.error_generic);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets all paging state and empties the adapter before page zero is requested again, 400
        // ms later.
        currentPage = 0;
        isLastPage = false;
        isLoading = false;
        movementsAdapter.clear();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchData(currentPage);
            }
        }, 400);
    }

    @Override
    public void onResume() {
        super.onResume();
        creditsGetMovementsPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        creditsGetMovementsPresenter.onPause();
    }

    @Override
    public void showLoading() {
        // The spinner is posted to the view's message queue, so setRefreshing runs on the UI
        // thread after work already queued.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void showLoading(int title, int message) {

    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorMessage(int message) {
        // Presenters pass a status code (zero or negative), the fragment itself a string resource.
        screenNotificationManager.showScreenMessage(getResources().getString(message <= 0 ? R.string.error_generic : message));
        // currentPage is left unchanged, so the next scroll or refresh retries the page that
        // failed.
        isLoading = false;
    }

    @Override
    public void getResponse(CreditsGetMovementsResponse response) {
        // The counter is incremented before the comparison: with a page count of 3, the third
        // response makes currentPage 3 and marks the last page. parseInt throws if the page count
        // is not numeric.
        currentPage++;
        int pageCount = Integer.parseInt(response.getPageCount());
        isLastPage = currentPage == pageCount;
        isLoading = false;
        movementsAdapter.addMovements(response.getMovements());
        // The range start is computed after appending: with 10 items before and 5 added, the
        // insert is reported at position 10 with a count of 5.
        movementsAdapter.notifyItemRangeInserted(movementsAdapter.getItemCount() - response.getMovements().size(), response.getMovements().size());
    }

    @Override
    public int getToolbarLogo() {
        return R.drawable.logo_cabecera;
    }
}
