/*
 * Requests a valoration for a barcode on behalf of ValorationDetailActivity. getValoration shows
 * the loading state, sets the barcode and executes the interactor. processEvent forwards a zero
 * status code to getResponse and passes any other code to showErrorMessage.
 */
package game.spa.dev.ui.home.presenter;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.ui.home.activities.ValorationDetailActivity;
import game.spa.dev.ui.home.interactor.PostValorationInteractor;
import game.spa.dev.ui.home.responses.ValorationResponse;

public class ValorationPresenter extends BasePresenter<ValorationResponse> {

    private PostValorationInteractor postValorationInteractor;

    public ValorationPresenter(ValorationDetailActivity activity) {
        // The base presenter gets the application context, while the interactor gets the activity.
        super(activity.getApplicationContext(), activity);
        postValorationInteractor = new PostValorationInteractor(activity);
    }

    public void getValoration(String barcode) throws Throwable {
        baseView.showLoading();
        postValorationInteractor.setBarcode(barcode);
        postValorationInteractor.execute();
    }

    @Override
    public void processEvent(ValorationResponse baseResponse) {
        // The code is parsed twice on failure. A non-numeric code throws NumberFormatException
        // before either view call runs.
        if (Integer.parseInt(baseResponse.getStatusNode().getCode()) == 0)
            baseView.getResponse(baseResponse);
        else{
            baseView.showErrorMessage(Integer.parseInt(baseResponse.getStatusNode().getCode()));
        }
    }
}
