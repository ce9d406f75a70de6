/*
 * Requests a game pass code and routes the reply: getGamePassCode runs the interactor without
 * showing loading first, and processEvent forwards responses with status 0 or -2 to the view and
 * anything else as the generic error.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostGamePassInteractor;
import game.spa.dev.ui.home.responses.GamePassResponse;

public class GamePassPresenter extends BasePresenter<GamePassResponse> {

    private PostGamePassInteractor postGamePassInteractor;

    public GamePassPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postGamePassInteractor = new PostGamePassInteractor(fragment.getActivity());
    }

    public void getGamePassCode() throws Throwable {
        // No showLoading call precedes this, so the view shows no loading state for this request.
        postGamePassInteractor.execute();
    }

    @Override
    public void processEvent(GamePassResponse response) {
        // Status codes 0 and -2 are both passed on to the view
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0 ||
                Integer.parseInt(response.getStatusNode().getCode()) == -2) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(R.string.error_generic);
        }
    }
}
