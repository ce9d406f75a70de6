/*
 * Connects a fragment to PostBindUserInteractor: onBindUser shows a loading state, passes the four
 * inputs to the interactor and starts it. The interactor answers by posting a BindUserResponse,
 * and processEvent takes such a response and either hands it to the view or shows an error by its
 * numeric code.
 */
package game.spa.dev.ui.register.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.register.interactor.PostBindUserInteractor;
import game.spa.dev.ui.register.responses.BindUserResponse;

public class BindUserPresenter extends BasePresenter<BindUserResponse> {
    private PostBindUserInteractor postBindUserInteractor;

    public BindUserPresenter(Fragment fragment) {
        // The fragment must implement IBaseView, or this cast throws ClassCastException.
        super(fragment.getContext(), (IBaseView) fragment);
        postBindUserInteractor = new PostBindUserInteractor(fragment.getActivity());
    }

    public void onBindUser(String dni, String email, String password, String customerCard) throws Throwable {
        // Loading is shown before the request starts; whatever ends the loading state is not part
        // of this class.
        baseView.showLoading();
        this.postBindUserInteractor.setDni(dni);
        this.postBindUserInteractor.setEmail(email);
        this.postBindUserInteractor.setPassword(password);
        this.postBindUserInteractor.setCustomerCard(customerCard);
        this.postBindUserInteractor.execute();
    }

    @Override
    public void processEvent(BindUserResponse response) {
        // A code of 0 delivers the response to the view. Any other code, for example the -3 the
        // interactor posts on failure, becomes showErrorMessage(-3). A non-numeric code throws
        // from parseInt.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
