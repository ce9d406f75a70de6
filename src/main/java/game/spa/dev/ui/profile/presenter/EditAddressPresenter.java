/*
 * Sends an AddressInfo either as a new address or as an update to an existing one, each through
 * its own interactor, from an Activity that is also the view. processEvent passes a
 * ProfileResponse with code 0 to getResponse and any other code to showErrorMessage.
 */
package game.spa.dev.ui.profile.presenter;

import android.app.Activity;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.profile.interactor.PostAddAddressInteractor;
import game.spa.dev.ui.profile.interactor.PostUpdateAddressInteractor;
import game.spa.dev.ui.profile.model.AddressInfo;
import game.spa.dev.ui.profile.response.ProfileResponse;

public class EditAddressPresenter extends BasePresenter<ProfileResponse> {

    private PostAddAddressInteractor postAddAddressInteractor;
    private PostUpdateAddressInteractor postUpdateAddressInteractor;

    public EditAddressPresenter(Activity activity) {
        // The base presenter gets the application context while both interactors get the Activity
        // itself. The cast makes an Activity that does not implement IBaseView fail at
        // construction.
        super(activity.getApplicationContext(), (IBaseView) activity);
        this.postAddAddressInteractor = new PostAddAddressInteractor(activity);
        this.postUpdateAddressInteractor = new PostUpdateAddressInteractor(activity);
    }

    public void addAddressRequest(AddressInfo addressInfo) throws Throwable {
        baseView.showLoading(R.string.edit_address_add_title, R.string.edit_address_add_message);
        // The AddressInfo is stored on the reused interactor before execute, so each call replaces
        // the previous address.
        postAddAddressInteractor.setAddressInfo(addressInfo);
        postAddAddressInteractor.execute();
    }

    public void editAddressRequest(AddressInfo addressInfo) throws Throwable {
        // This uses the same add title and message as addAddressRequest, so adding and editing
        // show an identical loading state.
        baseView.showLoading(R.string.edit_address_add_title, R.string.edit_address_add_message);
        postUpdateAddressInteractor.setAddressInfo(addressInfo);
        postUpdateAddressInteractor.execute();
    }

    @Override
    public void processEvent(ProfileResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
