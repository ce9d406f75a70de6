/*
 * Starts PIN recovery for a fragment: recoverPin shows loading and runs the interactor with no
 * inputs, and processEvent forwards status 0 to the view or shows the generic error string.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.RecoverPinInteractor;
import game.spa.dev.ui.home.responses.RecoverPinResponse;

public class RecoverPinPresenter extends BasePresenter<RecoverPinResponse> {

    private RecoverPinInteractor recoverPinInteractor;

    public RecoverPinPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        recoverPinInteractor = new RecoverPinInteractor(fragment.getActivity());
    }

    public void recoverPin() throws Throwable {
        baseView.showLoading();
        recoverPinInteractor.execute();
    }

    @Override
    public void processEvent(RecoverPinResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            // Any nonzero status, whatever its value, produces the same generic message.
            baseView.showErrorMessage(R.string.error_generic);
        }
    }
}
