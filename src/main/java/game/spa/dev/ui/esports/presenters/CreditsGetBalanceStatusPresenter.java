/*
 * Loads the credit balance status for a view. getBalanceStatus shows a loading dialog and executes
 * the interactor. processEvent handles the CreditsGetBalanceStatusResponse it posts back. A status
 * code of 0 means success and sends the response to getResponse, and any other code is passed as
 * an int to showErrorMessage.
 */
package game.spa.dev.ui.esports.presenters;

import android.content.Context;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.esports.interactors.CreditsGetBalanceStatusInteractor;
import game.spa.dev.ui.esports.responses.CreditsGetBalanceStatusResponse;

public class CreditsGetBalanceStatusPresenter extends BasePresenter<CreditsGetBalanceStatusResponse>{

    private CreditsGetBalanceStatusInteractor interactor;

    public CreditsGetBalanceStatusPresenter(Context context, IBaseView baseView) {
        super(context, baseView);
        interactor = new CreditsGetBalanceStatusInteractor(context);
    }

    public void getBalanceStatus() throws Throwable {
        baseView.showLoading(R.string.dialog_availability_title, R.string.dialog_cnc_message);
        interactor.execute();
    }

    @Override
    public void processEvent(CreditsGetBalanceStatusResponse creditsGetBalanceStatusResponse) {
        // The code must be a numeric string. For an empty reply or a failed call the interactor
        // sets -3, so showErrorMessage(-3) runs.
        if(Integer.parseInt(creditsGetBalanceStatusResponse.getStatusNode().getCode()) == 0){
            baseView.getResponse(creditsGetBalanceStatusResponse);
        }
        else {
            baseView.showErrorMessage(Integer.parseInt(creditsGetBalanceStatusResponse.getStatusNode().getCode()));
        }
    }
}
