/*
 * Connects a fragment to PostValidateCardInteractor: validateCardNumber shows loading, stores the
 * card number and starts the interactor. processEvent takes a ValidateCardResponse and forwards it
 * to the view on code 0, or shows an error with its numeric code otherwise.
 */
package game.spa.dev.ui.register.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.register.interactor.PostValidateCardInteractor;
import game.spa.dev.ui.register.responses.ValidateCardResponse;

public class ValidateCardPresenter extends BasePresenter<ValidateCardResponse> {
    private PostValidateCardInteractor postValidateCardInteractor;

    public ValidateCardPresenter(Fragment fragment) {
        // The fragment must implement IBaseView for this cast to succeed.
        super(fragment.getContext(), (IBaseView) fragment);
        postValidateCardInteractor = new PostValidateCardInteractor(fragment.getActivity());
    }

    public void validateCardNumber(String cardNumber) throws Throwable {
        baseView.showLoading();
        // The card number must be set before execute, because the interactor reads it when
        // building the request.
        postValidateCardInteractor.setCardNumber(cardNumber);
        postValidateCardInteractor.execute();
    }

    @Override
    public void processEvent(ValidateCardResponse response) {
        // Code 0 reaches getResponse; any other numeric code, such as -3 for a failed call, goes
        // to showErrorMessage, and a non-numeric code throws.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
