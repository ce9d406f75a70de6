/*
 * Drives credit-key activation for a view. activateCreditKey shows a loading dialog, stores the
 * key in the interactor and starts it. processEvent receives the ActivateCreditKeyResponse the
 * interactor posts. A status code of 0 passes the response to the view, and any other code goes to
 * the view as an error number.
 */
package game.spa.dev.ui.esports.presenters;

import android.content.Context;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.esports.interactors.ActivateCreditKeyInteractor;
import game.spa.dev.ui.esports.responses.ActivateCreditKeyResponse;

public class ActivateCreditKeyPresenter extends BasePresenter<ActivateCreditKeyResponse> {

    ActivateCreditKeyInteractor interactor;

    public ActivateCreditKeyPresenter(Context context, IBaseView baseView) {
        super(context, baseView);
        interactor = new ActivateCreditKeyInteractor(context);
    }

    public void activateCreditKey(String keyCode) throws Throwable {
        baseView.showLoading(R.string.dialog_availability_title, R.string.dialog_cnc_message);
        // The key must be set before execute so that the request body includes it.
        interactor.setKeyCode(keyCode);
        interactor.execute();
    }

    @Override
    public void processEvent(ActivateCreditKeyResponse activateCreditKeyResponse) {
        // The code string must be numeric or parseInt throws; the interactor's fallback leads to
        // showErrorMessage(-3).
        if(Integer.parseInt(activateCreditKeyResponse.getStatusNode().getCode()) == 0){
            baseView.getResponse(activateCreditKeyResponse);
        }
        else {
            baseView.showErrorMessage(Integer.parseInt(activateCreditKeyResponse.getStatusNode().getCode()));
        }
    }
}
