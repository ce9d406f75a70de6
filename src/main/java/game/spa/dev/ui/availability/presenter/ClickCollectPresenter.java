/*
 * Confirms a click-and-collect order for a SKU at a store and routes the result to the fragment
 * that acts as the view. confirmClickAndCollect shows a loading dialog, sets the SKU and store
 * code on one interactor, then runs it. processEvent passes successful responses on and turns
 * every other status into an error message.
 */
package game.spa.dev.ui.availability.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.availability.interactor.PostConfirmClickCollectInteractor;
import game.spa.dev.ui.availability.responses.ClickCollectResponse;

public class ClickCollectPresenter extends BasePresenter<ClickCollectResponse> {

    private PostConfirmClickCollectInteractor postConfirmClickCollectInteractor;

    public ClickCollectPresenter(Fragment fragment) {
        // The fragment must implement IBaseView, or this cast throws ClassCastException at
        // construction.
        super(fragment.getContext(), (IBaseView) fragment);

        postConfirmClickCollectInteractor = new PostConfirmClickCollectInteractor(fragment.getActivity());

    }

    public void confirmClickAndCollect(String productSku, String storeCode) throws Throwable {
        baseView.showLoading(R.string.dialog_availability_title, R.string.dialog_cnc_message);
        postConfirmClickCollectInteractor.setProductSku(productSku);
        postConfirmClickCollectInteractor.setStoreCode(storeCode);
        postConfirmClickCollectInteractor.execute();

    }

    @Override
    public void processEvent(ClickCollectResponse event) {

        // Status 0 and -4 are both passed to the view as a normal response. A null or non-numeric
        // code throws NumberFormatException.
        if (Integer.parseInt(event.getStatusNode().getCode()) == 0 || Integer.parseInt(event.getStatusNode().getCode()) == -4) {
            baseView.getResponse(event);
        } else {
            // -2 (no data) and -5 (wallet off) go on as codes, which the view switches on.
            int code = Integer.parseInt(event.getStatusNode().getCode());
            // For example, code -1 shows R.string.error_generic, while -2 reaches the view
            // unchanged.
            baseView.showErrorMessage(code == -2 || code == -5 ? code : R.string.error_generic);
        }
    }


}
