/*
 * Checks whether the eSports service is active on behalf of a view. isServiceActive shows a
 * loading dialog and executes the interactor, and processEvent handles the
 * EsportsServiceActiveResponse it posts. Status code 0 forwards the response to the view, and any
 * other code is shown as an error number.
 */
package game.spa.dev.ui.esports.presenters;

import android.content.Context;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.esports.interactors.EsportsServiceActiveInteractor;
import game.spa.dev.ui.esports.responses.EsportsServiceActiveResponse;

public class EsportsServiceActivePresenter extends BasePresenter<EsportsServiceActiveResponse>{

    private EsportsServiceActiveInteractor interactor;

    public EsportsServiceActivePresenter(Context context, IBaseView baseView) {
        super(context, baseView);
        interactor = new EsportsServiceActiveInteractor(context);
    }

    public void isServiceActive() throws Throwable {
        baseView.showLoading(R.string.dialog_availability_title, R.string.dialog_cnc_message);
        interactor.execute();
    }

    @Override
    public void processEvent(EsportsServiceActiveResponse esportsServiceActiveResponse) {
        // The code string must be numeric. The -3 set by the interactor when a reply is empty or a
        // call fails reaches showErrorMessage.
        if(Integer.parseInt(esportsServiceActiveResponse.getStatusNode().getCode()) == 0){
            baseView.getResponse(esportsServiceActiveResponse);
        }
        else {
            baseView.showErrorMessage(Integer.parseInt(esportsServiceActiveResponse.getStatusNode().getCode()));
        }
    }
}
