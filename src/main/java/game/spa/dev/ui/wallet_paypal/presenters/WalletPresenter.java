/*
 * Connects a wallet screen to the three wallet interactors. Each public method first shows a
 * loading dialog on the view and then starts one interactor, whose result arrives later as an
 * event. processEvent passes any received BaseResponse straight to the view's getResponse, so the
 * view must tell the response types apart.
 */
package game.spa.dev.ui.wallet_paypal.presenters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.wallet_paypal.interactors.PostWalletActivatedInteractor;
import game.spa.dev.ui.wallet_paypal.interactors.PostWalletConfirmationInteractor;
import game.spa.dev.ui.wallet_paypal.interactors.PostWalletGetInvoiceNumberInteractor;

public class WalletPresenter extends BasePresenter {

    private PostWalletActivatedInteractor postWalletActivatedInteractor;
    private PostWalletConfirmationInteractor postWalletConfirmationInteractor;
    private PostWalletGetInvoiceNumberInteractor postWalletGetInvoiceNumberInteractor;

    /**
     * The fragment must implement IBaseView, or the cast throws ClassCastException. All three
     * interactors share the fragment's context.
     */
    public WalletPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postWalletActivatedInteractor = new PostWalletActivatedInteractor(fragment.getContext());
        postWalletConfirmationInteractor = new PostWalletConfirmationInteractor(fragment.getContext());
        postWalletGetInvoiceNumberInteractor = new PostWalletGetInvoiceNumberInteractor(fragment.getContext());
    }

    public WalletPresenter(Context context, IBaseView baseView) {
        super(context, baseView);
        postWalletActivatedInteractor = new PostWalletActivatedInteractor(context);
        postWalletConfirmationInteractor = new PostWalletConfirmationInteractor(context);
        postWalletGetInvoiceNumberInteractor = new PostWalletGetInvoiceNumberInteractor(context);
    }

    public void postWalletActivated() throws Throwable {
        baseView.showLoading(R.string.wallet_dialog_title, R.string.wallet_dialog_message);
        postWalletActivatedInteractor.execute();
    }

    public void postWalletConfirm(String data) throws Throwable {
        baseView.showLoading(R.string.wallet_dialog_confirm_title, R.string.wallet_dialog_confirm_message);
        // The data is stored before execute so that the confirmation request body can be built
        // from it.
        postWalletConfirmationInteractor.setData(data);
        postWalletConfirmationInteractor.execute();
    }

    public void getConfirmationNumber() throws Throwable {
        // Reuses the confirmation dialog texts instead of having texts of its own.
        baseView.showLoading(R.string.wallet_dialog_confirm_title, R.string.wallet_dialog_confirm_message);
        postWalletGetInvoiceNumberInteractor.execute();
    }

    @Override
    public void processEvent(BaseResponse event) {
        baseView.getResponse(event);
    }
}
