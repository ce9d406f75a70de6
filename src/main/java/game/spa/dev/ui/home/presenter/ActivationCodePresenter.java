/*
 * Posts a mobile number and code through an interactor and routes the reply to the fragment:
 * postActivationCode shows loading, sets both values, then executes, and processEvent reports the
 * result.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.ActivationCodeInteractor;
import game.spa.dev.ui.home.responses.ActivationCodeResponse;

public class ActivationCodePresenter extends BasePresenter<ActivationCodeResponse> {

    private ActivationCodeInteractor activationCodeInteractor;

    public ActivationCodePresenter(Fragment fragment) {
        // The fragment must also implement IBaseView, or this cast throws ClassCastException.
        super(fragment.getContext(), (IBaseView) fragment);
        activationCodeInteractor = new ActivationCodeInteractor(fragment.getActivity());
    }

    public void postActivationCode(String mobileNumber, String code) throws Throwable {
        baseView.showLoading();
        activationCodeInteractor.setMobileNumber(mobileNumber);
        // Both setters run before execute, so the request is built with the values from this call.
        activationCodeInteractor.setCode(code);
        activationCodeInteractor.execute();
    }

    @Override
    public void processEvent(ActivationCodeResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(R.string.error_generic);
        }
    }
}
