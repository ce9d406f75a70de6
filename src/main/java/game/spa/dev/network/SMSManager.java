/*
 * Runs a two-step wallet activation by SMS from inside a fragment. A dialog collects a phone
 * number and one presenter posts it. The code returned in the response is compared with the code
 * the user types in a second dialog, and on a match another presenter posts the activation. The
 * fragment must also implement IBaseView, which receives loading and error calls, and the
 * SMSManagerListener hears only the final success. The owner forwards onResume and onPause, and
 * mobilePhone and expectedCode carry state from the first step to the second.
 */
package game.spa.dev.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.options.OptionsDialogListener;
import game.spa.dev.ui.home.presenter.ActivationCodePresenter;
import game.spa.dev.ui.home.presenter.SmsWalletActivationPresenter;
import game.spa.dev.ui.home.responses.ActivationCodeResponse;
import game.spa.dev.ui.home.responses.SmsWalletActivationResponse;
import game.spa.dev.ui.home.views.ActivationCodeDialogManager;
import game.spa.dev.ui.home.views.SMSActivationDialogManager;

public class SMSManager extends BroadcastReceiver {

    private SMSManagerListener listener;
    private Fragment fragment;
    private IBaseView baseView;

    private String mobilePhone;
    private SmsWalletActivationPresenter smsWalletActivationPresenter;
    private ActivationCodePresenter activationCodePresenter;
    private SMSActivationDialogManager smsActivationDialogManager;
    private ActivationCodeDialogManager activationCodeDialogManager;
    /**
     * Set from an SMS response whose status parses to 0, and compared with inputCode. It stays
     * null until such a response arrives.
     */
    private String expectedCode;
    private String inputCode;

    public SMSManager(SMSManagerListener listener, Fragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
        // The cast throws ClassCastException if the fragment does not implement IBaseView, so
        // construction fails at once in that case.
        baseView = (IBaseView) fragment;
        smsWalletActivationPresenter = new SmsWalletActivationPresenter(fragment);
        activationCodePresenter = new ActivationCodePresenter(fragment);

        // getActivity() is null for a fragment that is not attached, and that null would be passed
        // to both dialog managers.
        smsActivationDialogManager = new SMSActivationDialogManager(this.fragment.getActivity());
        activationCodeDialogManager = new ActivationCodeDialogManager(this.fragment.getActivity());
    }

    /**
     * Forwards the lifecycle call to both presenters. Call it, and onPause below, from the
     * fragment's matching callbacks.
     */
    public void onResume() {
        smsWalletActivationPresenter.onResume();
        activationCodePresenter.onResume();
    }

    public void onPause() {
        smsWalletActivationPresenter.onPause();
        activationCodePresenter.onPause();
    }

    public void askSmsActivation() {
        OptionsDialogListener smsActivationListener = new OptionsDialogListener() {
            @Override
            public void onPositive() {
                mobilePhone = smsActivationDialogManager.getInputMobilePhone();
                // An empty number sends nothing. The returned value must not be null, or isEmpty
                // throws NullPointerException.
                if(!mobilePhone.isEmpty()){
                    launchSmsActivation();
                }
            }

            @Override
            public void onNegative() {

            }
        };
        smsActivationDialogManager.showDialog(smsActivationListener);
    }

    public void launchSmsActivation() {
        try {
            // Uses the mobilePhone captured by the first dialog. Any Throwable from the post hides
            // the loading view and shows the SMS error.
            smsWalletActivationPresenter.postSmsWalletActivation(mobilePhone);
        } catch (Throwable throwable) {
            baseView.hideLoading();
            baseView.showErrorMessage(R.string.error_sms_activation);
        }
    }

    public void getSmsWalletActivation(SmsWalletActivationResponse smsWalletActivationResponse) {
        smsActivationDialogManager.dismiss();
        // The status code is a string, and parseInt throws NumberFormatException if it is not
        // numeric. For example, "0" stores the returned code and opens the code dialog, while "3"
        // shows the SMS error.
        if (Integer.parseInt(smsWalletActivationResponse.getStatusNode().getCode()) == 0) {
            expectedCode = smsWalletActivationResponse.getCode();
            OptionsDialogListener activationCodeListener = new OptionsDialogListener() {
                @Override
                public void onPositive() {
                    inputCode = activationCodeDialogManager.getInputCode();
                    // A mismatch shows the activation-code error and sends nothing. On a match,
                    // the phone from the first step and the typed code are posted.
                    if(inputCode.equals(expectedCode)){
                        try {
                            activationCodePresenter.postActivationCode(mobilePhone, inputCode);
                        } catch (Throwable throwable) {
                            baseView.hideLoading();
                            baseView.showErrorMessage(R.string.error_sms_activation);
                        }
                    } else {
                        baseView.showErrorMessage(R.string.error_activation_code);
                    }
                }
                @Override
                public void onNegative() {
                }
            };
            activationCodeDialogManager.showDialog(activationCodeListener);

        } else {
            baseView.showErrorMessage(R.string.error_sms_activation);
        }
    }

    public void getActivationCodeResponse(ActivationCodeResponse activationCodeResponse) {
        activationCodeDialogManager.dismiss();
        if(Integer.parseInt(activationCodeResponse.getStatusNode().getCode()) == 0) {
            // Only status 0 reaches here. A result of "00" notifies the listener, "DT" shows the
            // activation-code error, and any other result shows the SMS error.
            if(activationCodeResponse.getResultCode().equals("00")) {
                listener.onActivationCodeSuccess();
            } else if (activationCodeResponse.getResultCode().equals("DT")) {
                baseView.showErrorMessage(R.string.error_activation_code);
            } else {
                baseView.showErrorMessage(R.string.error_sms_activation);
            }
        } else {
            baseView.showErrorMessage(R.string.error_sms_activation);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * The owner implements this to act once the code is accepted.
     */
    public interface SMSManagerListener {

        void onActivationCodeSuccess();
    }

}
