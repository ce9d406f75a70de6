/*
 * Sends an old and new password pair through one interactor from a Context that also serves as the
 * view, then routes the response by its status code.
 */
package game.spa.dev.ui.profile.presenter;

import android.content.Context;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.profile.interactor.PostUpdatePasswordInteractor;

/**
 * Extends the raw BasePresenter type, so processEvent receives a plain BaseResponse and the view
 * gets that same untyped object.
 */
public class UpdatePasswordPresenter extends BasePresenter{

    protected PostUpdatePasswordInteractor updatePasswordInteractor;

    public UpdatePasswordPresenter(Context context) {
        // The same Context serves as both the base context and the view, so it must implement
        // IBaseView or the cast fails at construction.
        super(context, (IBaseView) context);
        this.updatePasswordInteractor = new PostUpdatePasswordInteractor(context);
    }

    public void updatePassword(String oldPassword, String newPassword) throws Throwable{
        baseView.showLoading();
        // Both passwords are set before execute with no checks, so empty or identical values reach
        // the interactor unchanged.
        updatePasswordInteractor.setOldPassword(oldPassword);
        updatePasswordInteractor.setNewPassword(newPassword);
        updatePasswordInteractor.execute();
    }

    @Override
    public void processEvent(BaseResponse response) {
        // Code "0" goes to getResponse; any other number goes to showErrorMessage, and non-numeric
        // text throws NumberFormatException.
        if(Integer.parseInt(response.getStatusNode().getCode()) == 0){
            baseView.getResponse(response);
        }else{
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
