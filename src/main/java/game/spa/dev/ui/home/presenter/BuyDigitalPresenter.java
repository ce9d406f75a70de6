/*
 * Requests the buy-digital platform data and reports it to the fragment: getBuyDigitalPlatforms
 * shows loading and runs the interactor, and processEvent passes a zero-status response to the
 * view or hands the numeric status itself to showErrorMessage.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostBuyDigitalInteractor;
import game.spa.dev.ui.home.responses.BuyDigitalResponse;

public class BuyDigitalPresenter extends BasePresenter<BuyDigitalResponse> {

    private PostBuyDigitalInteractor postBuyDigitalInteractor;

    public BuyDigitalPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postBuyDigitalInteractor = new PostBuyDigitalInteractor(fragment.getActivity());
    }

    public void getBuyDigitalPlatforms() throws Throwable {
        baseView.showLoading();
        postBuyDigitalInteractor.execute();
    }

    @Override
    public void processEvent(BuyDigitalResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            // The parsed status number itself is passed, so status "5" calls showErrorMessage(5).
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }

}
