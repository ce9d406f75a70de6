/*
 * Connects a fragment to PostRecoverAccountInteractor: doRecoverAccount shows a titled loading
 * state, stores the email and card number on the interactor and starts it. processEvent takes a
 * RecoverAccountResponse and passes it to the view when its code is 0, or shows an error with the
 * numeric code otherwise.
 */
package game.spa.dev.ui.register.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.register.interactor.PostRecoverAccountInteractor;
import game.spa.dev.ui.register.responses.RecoverAccountResponse;

public class RecoverAccountPresenter extends BasePresenter<RecoverAccountResponse> {
    private PostRecoverAccountInteractor postRecoverAccountInteractor;

    public RecoverAccountPresenter(Fragment fragment) {
        // The fragment is cast to IBaseView, so it must implement that interface, or construction
        // fails.
        super(fragment.getContext(), (IBaseView) fragment);
        postRecoverAccountInteractor = new PostRecoverAccountInteractor(fragment.getActivity());
    }

    public void doRecoverAccount(String email, String cardNumber) throws Throwable {
        // Unlike the bind flow, loading uses recovery-specific title and message resources.
        baseView.showLoading(R.string.recover_account_title, R.string.recover_account_message);
        postRecoverAccountInteractor.setEmail(email);
        postRecoverAccountInteractor.setCardNumber(cardNumber);
        postRecoverAccountInteractor.execute();
    }

    @Override
    public void processEvent(RecoverAccountResponse response) {
        // For example, a response with code 0 goes to getResponse, while the interactor's -3 on
        // failure or an empty payload becomes showErrorMessage(-3).
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
