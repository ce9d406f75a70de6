/*
 * Loads game card data for a fragment: getCardGameData shows loading and runs the interactor, and
 * processEvent forwards a zero-status response to the view or shows the generic error string for
 * any other status.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostGameCardInteractor;
import game.spa.dev.ui.home.responses.GameCardResponse;

public class GameCardPresenter extends BasePresenter<GameCardResponse> {

    private PostGameCardInteractor postGameCardInteractor;

    public GameCardPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postGameCardInteractor = new PostGameCardInteractor(fragment.getActivity());

    }

    public void getCardGameData() throws Throwable {
        baseView.showLoading();
        postGameCardInteractor.execute();
    }

    @Override
    public void processEvent(GameCardResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            // A fixed resource id is passed here, so the server's status number is not shown.
            baseView.showErrorMessage(R.string.error_generic);
        }
    }
}
