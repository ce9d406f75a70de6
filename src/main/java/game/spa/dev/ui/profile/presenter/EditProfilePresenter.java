/*
 * Copies every field of an EditProfileModel onto one interactor and runs it. The
 * EditProfileResponse is then routed by status code: 0 goes to the view's getResponse and anything
 * else to showErrorMessage.
 */
package game.spa.dev.ui.profile.presenter;

import android.app.Activity;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.profile.interactor.PostEditProfileInteractor;
import game.spa.dev.ui.profile.model.EditProfileModel;
import game.spa.dev.ui.profile.response.EditProfileResponse;

public class EditProfilePresenter extends BasePresenter<EditProfileResponse> {

    private PostEditProfileInteractor postEditProfileInteractor;

    public EditProfilePresenter(Activity activity) {
        // The Activity must implement IBaseView for this cast to succeed; the base presenter keeps
        // the application context, while the interactor gets the Activity.
        super(activity.getApplicationContext(), (IBaseView) activity);
        this.postEditProfileInteractor = new PostEditProfileInteractor(activity);
    }

    public void getEditProfileResponse(EditProfileModel profileModel) throws Throwable {
        // showLoading is called with no arguments here, unlike the address and delivery
        // presenters, which pass title and message resources.
        baseView.showLoading();
        // All eleven values are set before execute, so the interactor holds a full snapshot of the
        // model. Each value is passed exactly as the model returns it, nulls included, with no
        // check here.
        postEditProfileInteractor.setCustomerID(profileModel.getCustomerId());
        postEditProfileInteractor.setFirstName(profileModel.getFirstName());
        postEditProfileInteractor.setSurname(profileModel.getSurname());
        postEditProfileInteractor.setNickname(profileModel.getNickname());
        postEditProfileInteractor.setBirthDate(profileModel.getBirthDate());
        postEditProfileInteractor.setDni(profileModel.getDni());
        postEditProfileInteractor.setTelephone(profileModel.getTelephone());
        postEditProfileInteractor.setGenre(profileModel.getGenre());
        postEditProfileInteractor.setNationality(profileModel.getNationality());
        postEditProfileInteractor.setDocumentType(profileModel.getDocumentType());
        postEditProfileInteractor.setNationalityDocument(profileModel.getNationalityDocument());
        postEditProfileInteractor.execute();
    }

    @Override
    public void processEvent(EditProfileResponse response) {
        // A code of "0" gives 0 and reaches getResponse; "3" gives 3 and goes to showErrorMessage;
        // non-numeric text throws NumberFormatException.
        if(Integer.parseInt(response.getStatusNode().getCode()) == 0){
            baseView.getResponse(response);
        }else{
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }

    }

}
