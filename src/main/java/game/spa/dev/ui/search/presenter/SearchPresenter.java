/*
 * Runs two searches for a search activity, each through its own interactor: a quick names lookup
 * and a paged results search. getResults shows loading, advances the page counter and executes the
 * request. Replies come back through processEvent, which sends names to getNamesResponse. Result
 * lists either replace the current list or are appended to it, depending on the page counter. The
 * page counter is the state shared between requests and replies, and setPage lets callers reset
 * it.
 */
package game.spa.dev.ui.search.presenter;

import android.app.Activity;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostFastSearchInteractor;
import game.spa.dev.ui.home.interactor.PostSearchInteractor;
import game.spa.dev.ui.home.responses.NamesResponse;
import game.spa.dev.ui.home.responses.SearchResponse;
import game.spa.dev.ui.search.views.SearchActivityView;

public class SearchPresenter extends BasePresenter {

    private PostFastSearchInteractor postFastSearchInteractor; // Names
    private PostSearchInteractor postSearchInteractor; // Search Response
    /**
     * Last page requested. getResults increments it before sending, so starting from 0 the first
     * request asks for page 1.
     */
    private int page;
    private SearchActivityView searchActivityView;

    public SearchPresenter(Activity activity) {
        // The activity must implement both IBaseView and SearchActivityView, or these casts throw
        // ClassCastException.
        super(activity.getApplicationContext(), (IBaseView) activity);
        this.searchActivityView = (SearchActivityView) activity;
        postSearchInteractor = new PostSearchInteractor(activity);
        postFastSearchInteractor = new PostFastSearchInteractor(activity);
    }

    /**
     * Fast search
     */
    public void getNames(String query) throws Throwable {
        postFastSearchInteractor.setQuery(query);
        postFastSearchInteractor.execute();
    }

    /**
     * Normal search
     */
    public void getResults(String query) throws Throwable {
        searchActivityView.showLoading();
        // Apostrophes are stripped on every path, so later pages and refreshes query the same
        // text as the first page.
        postSearchInteractor.setQuery(query.replace("'", ""));
        page++;
        postSearchInteractor.setPage(page + "");
        postSearchInteractor.execute();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void processEvent(BaseResponse baseResponse) {
        if (baseResponse instanceof NamesResponse) { // Names List
            searchActivityView.getNamesResponse((NamesResponse) baseResponse);
        } else { // Games list response. In first page we have to populate a new adapter
            // Any reply that is not a NamesResponse is cast to SearchResponse, and the page
            // counter is read as it stands when the reply arrives.
            SearchResponse response = (SearchResponse) baseResponse;
            if (page == 0) {
                searchActivityView.getSearchResponse(response);
            } else {
                searchActivityView.addSearchResponse(response);
            }
        }
    }
}
