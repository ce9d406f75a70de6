/*
 * Looks up locations for a postal code: getLocationsData shows a loading state, sets the code on
 * the interactor and runs it. processEvent passes a LocationResponse with code 0 to the view.
 */
package game.spa.dev.ui.profile.presenter;

import android.app.Activity;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.profile.interactor.PostGetLocationsInteractor;
import game.spa.dev.ui.profile.response.LocationResponse;

public class LocationsPresenter extends BasePresenter<LocationResponse> {

    private PostGetLocationsInteractor getLocationsInteractor;

    public LocationsPresenter(Activity activity) {
        super(activity.getApplicationContext(), (IBaseView) activity);
        this.getLocationsInteractor = new PostGetLocationsInteractor(activity);
    }

    public void getLocationsData(String postalCode) throws Throwable {
        baseView.showLoading();
        // The postal code is stored on the reused interactor and replaced by each call.
        getLocationsInteractor.setPostalCode(postalCode);
        getLocationsInteractor.execute();
    }

    @Override
    public void processEvent(LocationResponse response) {
        // Unlike the other presenters here, a nonzero code triggers no view callback in this
        // method.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        }
    }
}
