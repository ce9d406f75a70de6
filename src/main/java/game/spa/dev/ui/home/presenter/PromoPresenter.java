/*
 * Fetches promotions for a fragment: getPromotions shows loading and runs the interactor, and
 * processEvent forwards status 0 to the view or passes the nonzero status number to
 * showErrorMessage.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostPromoInteractor;
import game.spa.dev.ui.home.responses.PromoResponse;

public class PromoPresenter extends BasePresenter<PromoResponse> {

    private PostPromoInteractor postPromoInteractor;

    public PromoPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        // fragment.getActivity() is null while the fragment is not attached to an activity, and
        // that value is what the interactor receives.
        postPromoInteractor = new PostPromoInteractor(fragment.getActivity());
    }

    public void getPromotions() throws Throwable {
        baseView.showLoading();
        postPromoInteractor.execute();
    }

    @Override
    public void processEvent(PromoResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
