/*
 * Runs a login from a fragment through PostLoginInteractor. doLogin shows a progress dialog,
 * passes the credentials and starts the request. processEvent then receives the LoginResponse,
 * delivering it on code 0 and otherwise showing an error for that code.
 */
package game.spa.dev.ui.productdetail.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.login.interactor.PostLoginInteractor;
import game.spa.dev.ui.login.responses.LoginResponse;

public class SecurityPresenter extends BasePresenter<LoginResponse> {

    private PostLoginInteractor postLoginInteractor;

    public SecurityPresenter(Fragment view) {
        super(view.getContext(), (IBaseView) view);

        // Like the other fragment presenters, this needs an attached fragment, because the
        // interactor is built from getActivity().
        postLoginInteractor = new PostLoginInteractor(view.getActivity());
    }

    public void doLogin(String username, String password) throws Throwable {
        baseView.showLoading(R.string.login_title_progress, R.string.login_text);

        // The username value is stored as the interactor's email, so callers must pass an email
        // address here.
        postLoginInteractor.setEmail(username);
        postLoginInteractor.setPassword(password);
        postLoginInteractor.execute();
    }

    @Override
    public void processEvent(LoginResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0)
            baseView.getResponse(response);
        else
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
    }
}
