/*
 * Requests the shop list for a fragment or an activity and routes the reply. getShops shows the
 * loading state and runs the interactor. processEvent forwards a zero status code to getResponse
 * and passes any other code to showErrorMessage.
 */
package game.spa.dev.ui.home.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostShopInteractor;
import game.spa.dev.ui.home.responses.ShopResponse;

public class ShopPresenter extends BasePresenter<ShopResponse> {

	private PostShopInteractor postShopInteractor;

	/**
	 * The fragment must implement IBaseView, or the cast throws ClassCastException. Its context
	 * and activity are null until it is attached.
	 */
	public ShopPresenter(Fragment f){
		super(f.getContext(), (IBaseView) f);
		postShopInteractor = new PostShopInteractor(f.getActivity());
	}

	/**
	 * The base presenter gets the application context, while the interactor gets the activity
	 * itself.
	 */
	public ShopPresenter(Activity a){
		super(a.getApplicationContext(), (IBaseView) a);
		postShopInteractor = new PostShopInteractor(a);
	}

	public void getShops() throws Throwable {
		baseView.showLoading();
		postShopInteractor.execute();
	}

	@Override
	public void processEvent(ShopResponse baseResponse) {
		if (Integer.parseInt(baseResponse.getStatusNode().getCode()) == 0)
			baseView.getResponse(baseResponse);
		else{
			baseView.showErrorMessage(Integer.parseInt(baseResponse.getStatusNode().getCode()));
		}
	}
}
