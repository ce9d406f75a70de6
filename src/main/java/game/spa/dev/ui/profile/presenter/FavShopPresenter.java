/*
 * Marks a store as the default from a Fragment that also serves as the view. setDefaultStore shows
 * a loading state, passes the store code to the interactor and runs it. processEvent sends a
 * DeliveryResponse with code 0 to getResponse and other codes to showErrorMessage.
 */
package game.spa.dev.ui.profile.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.profile.interactor.PostSetDefaultStoreInteractor;
import game.spa.dev.ui.profile.response.DeliveryResponse;

public class FavShopPresenter extends BasePresenter<DeliveryResponse> {

    private PostSetDefaultStoreInteractor postSetDefaultStore;

    public FavShopPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        this.postSetDefaultStore = new PostSetDefaultStoreInteractor(fragment.getActivity());
    }

    public void setDefaultStore(String storeCode) throws Throwable{
        baseView.showLoading();
        // The store code is passed on unchecked, so an empty or null value reaches the interactor
        // as is.
        postSetDefaultStore.setStoreCode(storeCode);
        postSetDefaultStore.execute();
    }

    @Override
    public void processEvent(DeliveryResponse response) {
        if(Integer.parseInt(response.getStatusNode().getCode()) == 0){
            baseView.getResponse(response);
        }else{
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
