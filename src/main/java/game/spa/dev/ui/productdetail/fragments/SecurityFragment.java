/*
 * Lets the user sign in with an email and password. onViewCreated creates a SecurityPresenter for
 * this view and fills in the stored email; the login button calls onLoginPressed, which checks the
 * input and passes it to the presenter. The presenter reports back through the IBaseView methods.
 * getResponse turns the login result code into a saved token or a message, showErrorMessage maps
 * request error codes to messages, and the loading methods drive the dialog held by the
 * LoadingDialogManager singleton.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.login.responses.LoginResponse;
import game.spa.dev.ui.productdetail.presenter.SecurityPresenter;
import game.spa.dev.util.Preferences;
import game.spa.dev.util.StringUtils;

public class SecurityFragment extends BaseFragment implements IBaseView<LoginResponse> {

    public static final String TAG = "SecurityFragment";

    MaterialEditText emailEditText;
    MaterialEditText passwordEditText;
    Button loginButton;

    private SecurityPresenter loginPresenter;
    private ScreenNotificationManager screenNotificationManager;

    public static SecurityFragment newInstance(Bundle args) {
        SecurityFragment securityFragment = new SecurityFragment();
        if (args != null) {
            securityFragment.setArguments(args);
        }
        return securityFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loginPresenter is created in onViewCreated, which the fragment lifecycle runs before
        // onResume, so it is set by this point.
        loginPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        loginPresenter.onPause();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_security;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginPresenter = new SecurityPresenter(this);
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        emailEditText.setText(Preferences.getInstance(getActivity()).getEmailUser());
    }

    public void onLoginPressed() {
        // The checks run in order: both fields must be non-empty, then the email must have a valid
        // format, before the presenter is called.
        if (checkEditTextsNotEmpty()) {
            if (StringUtils.isEmailValid(emailEditText.getText().toString())) {
                try {
                    loginPresenter.doLogin(emailEditText.getText().toString(), passwordEditText.getText().toString());
                } catch (Throwable throwable) {
                    screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                }
            } else {
                emailEditText.setError(getString(R.string.error_not_valid_email));
            }
        }
    }

    private boolean checkEditTextsNotEmpty() {
        // Both fields are checked without stopping at the first failure, so an empty email and an
        // empty password each show their own error at once.
        boolean goodVariables = true;

        if (emailEditText.getText().length() == 0) {
            emailEditText.setError(getString(R.string.no_email));
            goodVariables = false;
        }
        if (passwordEditText.getText().length() == 0) {
            passwordEditText.setError(getString(R.string.no_password));
            goodVariables = false;
        }
        return goodVariables;
    }

    @Override
    public void getResponse(LoginResponse response) {
        // The result arrives as a string; Integer.parseInt throws NumberFormatException if it is
        // not a whole number, and only 0 counts as success.
        int resultValue = Integer.parseInt(response.getResult());

        switch (resultValue) {
            case 0:
                Preferences.getInstance(getActivity()).setUserToken(response.getToken());
                // Popping the back stack closes this screen once the token is saved and returns to
                // the previous fragment.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case -1:
                screenNotificationManager.showScreenMessage(getString(R.string.error_cant_do_login));
                break;
            case -2:
                screenNotificationManager.showScreenMessage(getString(R.string.error_not_valid_user_password));
                break;
            case -4:
                screenNotificationManager.showScreenMessage(getString(R.string.error_no__member_card));
                break;
            // Codes -10 and -20 show the same card-validation message; any code not listed, such
            // as -3, gets the generic login error.
            case -10:
                screenNotificationManager.showScreenMessage(getString(R.string.error_validating_card));
                break;
            case -20:
                screenNotificationManager.showScreenMessage(getString(R.string.error_validating_card));
                break;
            default:
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic_login));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int textResId, int requestType) {
        LoadingDialogManager.getInstance(getActivity()).showDialog(textResId, requestType);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override
    public void showErrorMessage(int errorCode) {
        // Codes other than -3, -2, -1 and 500 show no message at all, because the switch has no
        // default.
        switch (errorCode) {
            case -3:
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                break;
            case -2:
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                break;
            case 500:
                screenNotificationManager.showScreenMessage(getString(R.string.error_server));
                break;
            case -1:
                screenNotificationManager.showScreenMessage(getString(R.string.error_not_valid_card_number));
                break;
        }
    }
}
