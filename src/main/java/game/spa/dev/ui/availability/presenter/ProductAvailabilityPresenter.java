/*
 * Requests store availability for a product and routes the result to the fragment that acts as the
 * view. Both request methods show the same loading dialog and drive one shared interactor, setting
 * the SKU and a store code before running it. processEvent sends status 0 responses to the view
 * and reports every other status as an error.
 */
package game.spa.dev.ui.availability.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.availability.interactor.PostStoreAvailabilityInteractor;
import game.spa.dev.ui.availability.responses.ProductAvailabilityResponse;

public class ProductAvailabilityPresenter extends BasePresenter<ProductAvailabilityResponse> {
    private PostStoreAvailabilityInteractor postStoreAvailabilityInteractor;

    public ProductAvailabilityPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postStoreAvailabilityInteractor = new PostStoreAvailabilityInteractor(fragment.getActivity());
    }


    /**
     * Asks for availability with the store code set to null.
     */
    public void getStoreAvailability(String sku) throws Throwable {
        baseView.showLoading(R.string.dialog_availability_title, R.string.dialog_availability_message);
        postStoreAvailabilityInteractor.setSku(sku);
        postStoreAvailabilityInteractor.setStoreCode(null);
        postStoreAvailabilityInteractor.execute();
    }

    /**
     * Both methods share one interactor instance. getStoreAvailability clears any store code
     * set here before its request.
     */
    public void getStoreAvailabilityByStore(String sku, String storeCode) throws Throwable{
        baseView.showLoading(R.string.dialog_availability_title, R.string.dialog_availability_message);
        postStoreAvailabilityInteractor.setSku(sku);
        postStoreAvailabilityInteractor.setStoreCode(storeCode);
        postStoreAvailabilityInteractor.execute();
    }

    @Override
    public void processEvent(ProductAvailabilityResponse event) {

        // Unlike the reservation and click-and-collect presenters, only 0 is success here, so -4
        // falls to the error branch and shows the generic message.
        if (Integer.parseInt(event.getStatusNode().getCode()) == 0) {
            baseView.getResponse(event);
        } else {
            // -2 (no data) and -5 (wallet off) go on as codes, which the view switches on.
            int code = Integer.parseInt(event.getStatusNode().getCode());
            // For example, -4 or -1 shows R.string.error_generic, and -5 is passed through as the
            // code itself.
            baseView.showErrorMessage(code == -2 || code == -5 ? code : R.string.error_generic);
        }
    }


}
