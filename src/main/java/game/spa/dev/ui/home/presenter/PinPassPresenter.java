/*
 * Submits a PIN pass code for a fragment: setPinPass shows loading, stores the code on the
 * interactor and executes it, and processEvent forwards status 0 to the view or shows the generic
 * error string.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostPinPassInteractor;
import game.spa.dev.ui.home.responses.PinPassResponse;

public class PinPassPresenter extends BasePresenter<PinPassResponse> {

    private PostPinPassInteractor postPinPassInteractor;

    public PinPassPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postPinPassInteractor = new PostPinPassInteractor(fragment.getActivity());
    }

    public void setPinPass(String code) throws Throwable {
        baseView.showLoading();
        // The code is set before execute, so the request carries this value.
        postPinPassInteractor.setCode(code);
        postPinPassInteractor.execute();
    }

    @Override
    public void processEvent(PinPassResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(R.string.error_generic);
        }
    }
}
