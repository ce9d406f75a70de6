/*
 * Drives several home-screen requests from a context that is also the IBaseView: search, profile
 * and wallet queries, plus push-id registration and unregistration, each run through its own
 * interactor. Methods set any inputs on their interactor before executing it; search and wallet
 * show loading first, while profile and the registration calls do not. Because the presenter
 * extends the raw BasePresenter, processEvent receives BaseResponse, ignores the two tokenization
 * response types and routes all others by status.
 */
package game.spa.dev.ui.home.presenter;

import android.content.Context;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostGameCardInteractor;
import game.spa.dev.ui.home.interactor.PostSearchInteractor;
import game.spa.dev.ui.home.interactor.PostUnregisterGCMInteractor;
import game.spa.dev.ui.home.responses.GetTokenizationResponse;
import game.spa.dev.ui.home.responses.SetTokenizationResponse;
import game.spa.dev.ui.login.interactor.PostRegisterGCMInteractor;
import game.spa.dev.ui.profile.interactor.PostProfileInteractor;

public class HomePresenter extends BasePresenter {

    private PostSearchInteractor postSearchInteractor;
    private PostUnregisterGCMInteractor postUnregisterGCMInteractor;
    private PostProfileInteractor postProfileInteractor;
    private PostRegisterGCMInteractor postRegisterGCMInteractor;
    private PostGameCardInteractor postGameCardInteractor;

    public HomePresenter(Context context) {
        // The context must implement IBaseView, or this cast throws ClassCastException.
        super(context, (IBaseView) context);
        postSearchInteractor = new PostSearchInteractor(context);
        postUnregisterGCMInteractor = new PostUnregisterGCMInteractor(context);
        postProfileInteractor = new PostProfileInteractor(context);
        postRegisterGCMInteractor = new PostRegisterGCMInteractor(context);
        postGameCardInteractor = new PostGameCardInteractor(context);
    }

    public void doSearch(String query) throws Throwable {
        baseView.showLoading();
        postSearchInteractor.setQuery(query);
        postSearchInteractor.execute();
    }

    public void unregisterGCM(String gcmId, String membershipName, String customerNumber) throws Throwable {
        // All three values must be non-null and non-empty; if any is missing, the call returns
        // without sending a request, so an empty customerNumber, for example, skips execution.
        if (gcmId != null && !gcmId.isEmpty() && membershipName != null && !membershipName.isEmpty() && customerNumber != null && !customerNumber.isEmpty()) {
            postUnregisterGCMInteractor.setGcmId(gcmId);
            postUnregisterGCMInteractor.setMembershipName(membershipName);
            postUnregisterGCMInteractor.setCustomerNumber(customerNumber);
            postUnregisterGCMInteractor.execute();
        }
    }

    public void getProfileInfo() throws Throwable {
        postProfileInteractor.execute();
    }

    public void doRegisterFCM(String gcmId, String membershipName, String customerNumber) throws Throwable {
        // Uses the same all-three-present guard as unregisterGCM; otherwise nothing is sent.
        if (gcmId != null && !gcmId.isEmpty() && membershipName != null && !membershipName.isEmpty() && customerNumber != null && !customerNumber.isEmpty()) {
            postRegisterGCMInteractor.setGcmId(gcmId);
            postRegisterGCMInteractor.setMembershipName(membershipName);
            postRegisterGCMInteractor.setCustomerNumber(customerNumber);
            postRegisterGCMInteractor.execute();
        }
    }

    public void getWalletInfo() throws Throwable {
        // Uses the wallet title and message strings for the loading state while the game card
        // interactor runs.
        baseView.showLoading(R.string.wallet_active_title, R.string.wallet_active_message);
        postGameCardInteractor.execute();
    }

    @Override
    public void processEvent(BaseResponse response) {

        // Tokenization responses are not handled here
        if (!(response instanceof GetTokenizationResponse) && !(response instanceof SetTokenizationResponse)) {

            // Every other response type lands here; a search reply with status "0", for example,
            // goes to getResponse.
            if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
                baseView.getResponse(response);
            } else {
                baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
            }
        }
    }
}
