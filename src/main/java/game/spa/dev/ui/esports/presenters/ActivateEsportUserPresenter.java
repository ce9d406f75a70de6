/*
 * Triggers eSports user activation for a view. activateEsportUser shows a loading dialog and
 * starts its interactor, which takes no arguments. processEvent then receives the posted
 * ActivateEsportUserResponse. Only status code 0 passes the response to the view through
 * getResponse, and every other code is sent to showErrorMessage.
 */
package game.spa.dev.ui.esports.presenters;

import android.content.Context;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.esports.interactors.ActivateEsportUserInteractor;
import game.spa.dev.ui.esports.responses.ActivateEsportUserResponse;

public class ActivateEsportUserPresenter extends BasePresenter<ActivateEsportUserResponse>{

    ActivateEsportUserInteractor activateEsportUserInteractor;

    public ActivateEsportUserPresenter(Context context, IBaseView baseView) {
        super(context, baseView);
        activateEsportUserInteractor = new ActivateEsportUserInteractor(context);
    }

    public void activateEsportUser() throws Throwable {
        baseView.showLoading(R.string.dialog_availability_title, R.string.dialog_cnc_message);
        activateEsportUserInteractor.execute();
    }

    @Override
    public void processEvent(ActivateEsportUserResponse activateEsportUserResponse) {
        // Parses the code string as an int. A non-numeric code throws, and the interactor's -3
        // fallback takes the error branch.
        if(Integer.parseInt(activateEsportUserResponse.getStatusNode().getCode()) == 0){
            baseView.getResponse(activateEsportUserResponse);
        }
        else {
            baseView.showErrorMessage(Integer.parseInt(activateEsportUserResponse.getStatusNode().getCode()));
        }
    }
}
