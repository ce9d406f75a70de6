/*
 * Fetches list data for a fragment and subscribes itself to the default EventBus only while
 * resumed: onResume registers, onPause unregisters, getListsData shows loading and runs the
 * interactor, and processEvent routes the reply by status.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostListsInteractor;
import game.spa.dev.ui.home.responses.ListsResponse;

public class ListsPresenter extends BasePresenter<ListsResponse> {

    private PostListsInteractor postListsInteractor;

    public ListsPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView)fragment);
        postListsInteractor = new PostListsInteractor(fragment.getActivity());
    }

    @Override
    public void onResume() {
        // Registering here and unregistering in onPause tie the subscription to the resumed state.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
    }

    public void getListsData() throws Throwable {
        baseView.showLoading();
        postListsInteractor.execute();
    }

    @Override
    public void processEvent(ListsResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            // A nonzero status is passed as a number, so "4" gives showErrorMessage(4).
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }

}
