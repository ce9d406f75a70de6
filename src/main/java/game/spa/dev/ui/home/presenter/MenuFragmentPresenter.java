/*
 * Loads advertisement data for a menu fragment through a sticky base presenter:
 * getAdvertisementInfo runs the interactor, and processEvent reacts only to AdvertisementResponse,
 * sending successes and failures to the fragment's MenuFragmentView methods rather than to the
 * generic IBaseView ones.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.BaseStickyPresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.GetAdvertisementInteractor;
import game.spa.dev.ui.home.responses.AdvertisementResponse;
import game.spa.dev.ui.home.views.MenuFragmentView;

public class MenuFragmentPresenter extends BaseStickyPresenter {

    private MenuFragmentView menuFragmentView;
    private GetAdvertisementInteractor getAdvertisementInteractor;

    public MenuFragmentPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        // The same fragment must implement both IBaseView and MenuFragmentView, or one of the
        // casts throws ClassCastException.
        menuFragmentView = (MenuFragmentView) fragment;
        getAdvertisementInteractor = new GetAdvertisementInteractor(fragment.getActivity());


    }

    public void getAdvertisementInfo() throws Throwable {
        getAdvertisementInteractor.execute();
    }

    @Override
    public void processEvent(BaseResponse response) {
        // Other response types are ignored here.
        if (response instanceof AdvertisementResponse) {

            if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
                menuFragmentView.getAdvertisementResponse((AdvertisementResponse)response);
            } else {
                menuFragmentView.errorAdvertisement();
            }
        }
    }

}
