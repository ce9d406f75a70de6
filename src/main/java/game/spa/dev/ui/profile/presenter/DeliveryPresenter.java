/*
 * Starts two requests from a Fragment that also serves as the view: deleting an address and
 * marking one as the default. Each request first shows a loading state with its own title and
 * message resources. processEvent then takes a DeliveryResponse and chooses the view callback from
 * its status code.
 */
package game.spa.dev.ui.profile.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.profile.interactor.PostDeleteAddressInteractor;
import game.spa.dev.ui.profile.interactor.PostSetDefaultDeliveryInteractor;
import game.spa.dev.ui.profile.response.DeliveryResponse;

/**
 * Like the other presenters here, only code 0 goes to the view; other codes go to showErrorMessage.
 */
public class DeliveryPresenter extends BasePresenter<DeliveryResponse> {
    private PostDeleteAddressInteractor postDeleteAddressInteractor;
    private PostSetDefaultDeliveryInteractor postSetDefaultDeliveryInteractor;

    public DeliveryPresenter(Fragment fragment) {
        // The fragment is cast to IBaseView, so a fragment that does not implement it fails with
        // ClassCastException here; getContext returns null if the fragment is not attached.
        super(fragment.getContext(), (IBaseView) fragment);
        this.postDeleteAddressInteractor = new PostDeleteAddressInteractor(fragment.getActivity());
        this.postSetDefaultDeliveryInteractor = new PostSetDefaultDeliveryInteractor(fragment.getActivity());
    }

    public void deleteDeliveryAddress(int id) throws Throwable {
        baseView.showLoading(R.string.profile_delete_delivery_title, R.string.profile_delete_delivery_message);
        // The interactor is created once and reused, so setId must come before execute, and each
        // call overwrites the id left by the previous one.
        postDeleteAddressInteractor.setId(id);
        postDeleteAddressInteractor.execute();
    }

    public void setDefaultAddress(int id) throws Throwable {
        baseView.showLoading(R.string.profile_default_delivery_title, R.string.profile_default_delivery_message);
        postSetDefaultDeliveryInteractor.setId(id);
        postSetDefaultDeliveryInteractor.execute();
    }

    @Override
    public void processEvent(DeliveryResponse response) {
        // The code string is parsed as a decimal int, so "0" reaches getResponse, while null or
        // non-numeric text throws NumberFormatException before either callback runs.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            // The code is parsed again here with the same result, so "12" becomes 12 for
            // showErrorMessage.
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
