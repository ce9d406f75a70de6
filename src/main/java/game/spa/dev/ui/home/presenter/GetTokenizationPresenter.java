/*
 * Fetches tokenization data for an IBaseView passed in directly with its context rather than taken
 * from a fragment: getTokenization shows loading and runs the interactor, and processEvent
 * forwards status 0 to the view or the status number to showErrorMessage.
 */
package game.spa.dev.ui.home.presenter;

import android.content.Context;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.GetTokenizationInteractor;
import game.spa.dev.ui.home.responses.GetTokenizationResponse;

public class GetTokenizationPresenter extends BasePresenter<GetTokenizationResponse> {

    private GetTokenizationInteractor getTokenizationInteractor;

    public GetTokenizationPresenter(Context context, IBaseView baseView) {
        super(context, baseView);
        // The interactor is built from the same context that is passed to the base class.
        getTokenizationInteractor = new GetTokenizationInteractor(context);
    }

    public void getTokenization() throws Throwable {
        baseView.showLoading();
        getTokenizationInteractor.execute();
    }

    @Override
    public void processEvent(GetTokenizationResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
