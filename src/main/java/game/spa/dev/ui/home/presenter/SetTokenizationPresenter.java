/*
 * Connects a view to the interactor that records a tokenization against a purchase.
 * setTokenization shows the loading state, loads both identifiers into the interactor and runs it.
 * processEvent sends a response whose status code is zero to getResponse, and passes any other
 * code to showErrorMessage as a number.
 */
package game.spa.dev.ui.home.presenter;

import android.content.Context;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.SetTokenizationInteractor;
import game.spa.dev.ui.home.responses.SetTokenizationResponse;

public class SetTokenizationPresenter extends BasePresenter<SetTokenizationResponse> {

	/**
	 * The presenter creates this once and reuses it, so each setTokenization call overwrites the
	 * identifiers left by the previous call.
	 */
	private SetTokenizationInteractor setTokenizationInteractor;

	public SetTokenizationPresenter(Context context, IBaseView baseView) {
		super(context, baseView);
		setTokenizationInteractor = new SetTokenizationInteractor(context);
	}

	public void setTokenization(String purchaseUID, String tokenizationUID) throws Throwable {
		baseView.showLoading();
		setTokenizationInteractor.setPurchaseUID(purchaseUID);
		setTokenizationInteractor.setTokenizationUID(tokenizationUID);
		setTokenizationInteractor.execute();
	}

	@Override
	public void processEvent(SetTokenizationResponse baseResponse) {
		// The code string is parsed as an int, so "0" counts as success and "12" becomes
		// showErrorMessage(12). A null or non-numeric code throws NumberFormatException here.
		if (Integer.parseInt(baseResponse.getStatusNode().getCode()) == 0)
			baseView.getResponse(baseResponse);
		else{
			baseView.showErrorMessage(Integer.parseInt(baseResponse.getStatusNode().getCode()));
		}
	}
}
