/*
 * Connects a fragment to PostValidateEmailInteractor: validateEmail shows a titled loading state,
 * stores the email and customer card and starts the interactor. processEvent takes a
 * ValidateEmailResponse and sends it to the view on code 0, when the interactor has filled in the
 * profile, email and card, or otherwise shows an error with its numeric code.
 */
package game.spa.dev.ui.register.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.register.interactor.PostValidateEmailInteractor;
import game.spa.dev.ui.register.responses.ValidateEmailResponse;

public class ValidateEmailPresenter extends BasePresenter<ValidateEmailResponse> {
    private PostValidateEmailInteractor postValidateEmailInteractor;

    public ValidateEmailPresenter(Fragment fragment) {
        // The fragment is cast to IBaseView, so it must implement that interface.
        super(fragment.getContext(), (IBaseView) fragment);
        postValidateEmailInteractor = new PostValidateEmailInteractor(fragment.getActivity());
    }

    public void validateEmail(String email, String customerCard) throws Throwable {
        // Both inputs are stored on the interactor before execute, since the interactor reads them
        // when it builds the request.
        baseView.showLoading(R.string.validate_email_title, R.string.validate_email_message);
        postValidateEmailInteractor.setEmail(email);
        postValidateEmailInteractor.setCustomerCard(customerCard);
        postValidateEmailInteractor.execute();
    }

    @Override
    public void processEvent(ValidateEmailResponse response) {
        // A response with code 0 carries the profile, email and card set by the interactor; -3
        // from a failure becomes showErrorMessage(-3).
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
