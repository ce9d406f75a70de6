/*
 * Loads a page of credit movements for a view. getMovements shows a loading dialog, sets the page
 * on its interactor and executes it, and processEvent routes the returned
 * CreditsGetMovementsResponse. Status code 0 sends the response to the view, and any other code is
 * reported through showErrorMessage.
 */
package game.spa.dev.ui.esports.presenters;

import android.content.Context;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.esports.interactors.CreditsGetMovementsInteractor;
import game.spa.dev.ui.esports.responses.CreditsGetMovementsResponse;

public class CreditsGetMovementsPresenter extends BasePresenter<CreditsGetMovementsResponse>{

    private CreditsGetMovementsInteractor interactor;

    public CreditsGetMovementsPresenter(Context context, IBaseView baseView) {
        super(context, baseView);
        interactor = new CreditsGetMovementsInteractor(context);
    }

    public void getMovements(int page) throws Throwable {
        baseView.showLoading(R.string.dialog_availability_title, R.string.dialog_cnc_message);
        // The page must be set before execute, because the interactor copies it into the body.
        interactor.setPage(page);
        interactor.execute();
    }

    @Override
    public void processEvent(CreditsGetMovementsResponse creditsGetMovementsResponse) {
        // A non-numeric code makes parseInt throw, and the interactor's -3 fallback ends in the
        // error branch.
        if(Integer.parseInt(creditsGetMovementsResponse.getStatusNode().getCode()) == 0){
            baseView.getResponse(creditsGetMovementsResponse);
        }
        else {
            baseView.showErrorMessage(Integer.parseInt(creditsGetMovementsResponse.getStatusNode().getCode()));
        }
    }
}
