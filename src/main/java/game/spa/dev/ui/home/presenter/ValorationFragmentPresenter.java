/*
 * Runs two kinds of product search for a fragment through two separate interactors. One is a quick
 * name lookup and the other is a full search that starts at the first page. Every response from
 * either interactor reaches the view through the same getResponse call, so telling them apart is
 * left to the view.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostFastSearchInteractor;
import game.spa.dev.ui.home.interactor.PostSearchInteractor;

public class ValorationFragmentPresenter extends BasePresenter{
    private PostFastSearchInteractor postFastSearchInteractor;
    private PostSearchInteractor postSearchInteractor;

    public ValorationFragmentPresenter(Fragment f) {
        super(f.getContext(), (IBaseView) f);
        postFastSearchInteractor = new PostFastSearchInteractor(f.getActivity());
        postSearchInteractor = new PostSearchInteractor(f.getActivity());
    }

    /**
     * No loading indicator is shown for name lookups, unlike sendQueryForResults.
     */
    public void sendQueryNames(String query) throws Throwable {
        postFastSearchInteractor.setQuery(query);
        postFastSearchInteractor.execute();
    }

    public void sendQueryForResults(String query) throws Throwable {
        baseView.showLoading();
        postSearchInteractor.setQuery(query);
        // Each full search restarts at page "0". No call here moves to later pages.
        postSearchInteractor.setPage("0");
        postSearchInteractor.execute();
    }

    @Override
    public void processEvent(BaseResponse baseResponse) {
        // No status code is checked, so failed responses also go straight to getResponse.
        baseView.getResponse(baseResponse);
    }
}
