/*
 * Starts wallet activation for a mobile number. postSmsWalletActivation shows the loading state,
 * sets the number on the interactor and executes it. processEvent forwards a response with status
 * code zero to the view, and turns any other code into the generic error message.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.SmsWalletActivationInteractor;
import game.spa.dev.ui.home.responses.SmsWalletActivationResponse;

public class SmsWalletActivationPresenter extends BasePresenter<SmsWalletActivationResponse> {

	private SmsWalletActivationInteractor smsWalletActivationInteractor;

	public SmsWalletActivationPresenter(Fragment f){
		super(f.getContext(), (IBaseView) f);
		smsWalletActivationInteractor = new SmsWalletActivationInteractor(f.getActivity());
	}

	/**
	 * The interactor is reused, so the number set here replaces the one from the previous call.
	 */
	public void postSmsWalletActivation(String mobileNumber) throws Throwable {
		baseView.showLoading();
		smsWalletActivationInteractor.setMobileNumber(mobileNumber);
		smsWalletActivationInteractor.execute();
	}

	@Override
	public void processEvent(SmsWalletActivationResponse baseResponse) {
		if (Integer.parseInt(baseResponse.getStatusNode().getCode()) == 0)
			baseView.getResponse(baseResponse);
		else{
			// Unlike the sibling presenters, the server's nonzero code is dropped and only the
			// generic error string is shown.
			baseView.showErrorMessage(R.string.error_generic);
		}
	}
}
