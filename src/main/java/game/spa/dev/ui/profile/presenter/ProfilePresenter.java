/*
 * Fetches data with no request parameters: getProfileData shows a loading state and runs the
 * interactor. processEvent sends a ProfileResponse with code 0 to getResponse and any other code
 * to showErrorMessage.
 */
package game.spa.dev.ui.profile.presenter;

import android.app.Activity;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.profile.interactor.PostProfileInteractor;
import game.spa.dev.ui.profile.response.ProfileResponse;

public class ProfilePresenter extends BasePresenter<ProfileResponse> {

    private PostProfileInteractor postProfileInteractor;

    public ProfilePresenter(Activity activity) {
        super(activity.getApplicationContext(), (IBaseView) activity);
        this.postProfileInteractor = new PostProfileInteractor(activity);
    }

    public void getProfileData() throws Throwable {
        baseView.showLoading();
        // No setter runs first, so the request depends only on what the interactor was built with.
        postProfileInteractor.execute();
    }

    @Override
    public void processEvent(ProfileResponse response) {
        // Parsing "0" gives 0; null or non-numeric text throws NumberFormatException before either
        // callback runs.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
