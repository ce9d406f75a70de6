/*
 * Drives the login screen: doLogin shows the loading dialog and runs a PostLoginInteractor with
 * the given credentials, and each LoginResponse handed to processEvent is passed straight to the
 * view's getResponse.
 */
package game.spa.dev.ui.login.presenter;

import android.content.Context;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.login.interactor.PostLoginInteractor;
import game.spa.dev.ui.login.responses.LoginResponse;

/**
 * Login presenter class
 */
public class LoginPresenter extends BasePresenter<LoginResponse> {

    /* Variables de la clase */
    private PostLoginInteractor interactor;

    public LoginPresenter(Context context) {
        // The context doubles as the view, so it must implement IBaseView or this cast throws
        // ClassCastException.
        super(context, (IBaseView) context);
        interactor = new PostLoginInteractor(context);
    }

    public void doLogin(String email, String password) throws Throwable {
        baseView.showLoading(R.string.login_title_progress,R.string.login_text);
        interactor.setEmail(email);
        interactor.setPassword(password);
        interactor.execute();
    }

    @Override
    public void processEvent(LoginResponse loginResponse) {
        baseView.getResponse(loginResponse);
    }

}
