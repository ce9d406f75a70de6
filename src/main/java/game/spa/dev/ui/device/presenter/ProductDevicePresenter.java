/*
 * Drives the product-list request for a fragment: it shows loading, passes the id list to
 * PostProductDeviceInteractor, then handles the sticky ProductDeviceResponse that comes back on
 * the shared EventBus.
 */
package game.spa.dev.ui.device.presenter;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import game.spa.dev.base.BaseStickyPresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.device.interactor.PostProductDeviceInteractor;
import game.spa.dev.ui.device.responses.ProductDeviceResponse;

public class ProductDevicePresenter extends BaseStickyPresenter<ProductDeviceResponse> {

    private PostProductDeviceInteractor postProductDeviceInteractor;

    public ProductDevicePresenter(Fragment fragment, EventBus eventBus) {
        // The fragment must be attached and implement IBaseView; otherwise getContext can return
        // null or the cast throws.
        super(fragment.getContext(), (IBaseView) fragment, eventBus);
        postProductDeviceInteractor = new PostProductDeviceInteractor(fragment.getActivity(), eventBus);
    }

    public void getProductsList(String ids) throws Throwable {
        baseView.showLoading();
        postProductDeviceInteractor.setIdList(ids);
        postProductDeviceInteractor.execute();
    }

    @Override
    public void processEvent(ProductDeviceResponse responseEvent) {
        // Code 0 shows the products; other codes, including -3 from a failed call, are passed as
        // integers to showErrorMessage.
        if (Integer.parseInt(responseEvent.getStatusNode().getCode()) == 0) {
            baseView.getResponse(responseEvent);
        } else {
            baseView.showErrorMessage(Integer.parseInt(responseEvent.getStatusNode().getCode()));
        }
    }


}
