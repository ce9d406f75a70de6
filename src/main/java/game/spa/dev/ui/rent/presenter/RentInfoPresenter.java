package game.spa.dev.ui.rent.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.rent.interactor.PostRentInfoInteractor;
import game.spa.dev.ui.rent.responses.RentInfoResponse;

/**
 * Runs the rental check for a product in a store and hands the result or the error code to the
 * fragment, which must implement IBaseView.
 */
public class RentInfoPresenter extends BasePresenter<RentInfoResponse> {

    private PostRentInfoInteractor postRentInfoInteractor;

    public RentInfoPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postRentInfoInteractor = new PostRentInfoInteractor(fragment.getActivity());
    }

    public void getRentInfo(String storeCode, String sku) throws Throwable {
        baseView.showLoading();
        postRentInfoInteractor.setStoreCode(storeCode);
        postRentInfoInteractor.setSku(sku);
        postRentInfoInteractor.execute();
    }

    @Override
    public void processEvent(RentInfoResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
