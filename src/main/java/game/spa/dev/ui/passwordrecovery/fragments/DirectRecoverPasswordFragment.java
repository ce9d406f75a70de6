package game.spa.dev.ui.passwordrecovery.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.passwordrecovery.presenter.DirectPasswordRecoveryPresenter;

/**
 * Fragment to update the password after recovering.
 */
public class DirectRecoverPasswordFragment extends BaseFragment {

    public static final String TAG = "DirectRecoverPasswordFragment";
    /**
     * This is the argument key that onViewCreated reads the email from.
     */
    public static final String EMAIL = "email";


    EditText codeEditText;

    EditText passwordEditText;

    Button recoverPasswordButton;


    private DirectPasswordRecoveryPresenter presenter;
    private String password, email;


    /**
     * Returns a new instance of this fragment.
     *
     * @param args The argument bundle containing the fragment "state"
     * @return The DirectRecoverPasswordFragment instance
     */
    public static DirectRecoverPasswordFragment newInstance(Bundle args) {
        DirectRecoverPasswordFragment directRecoverPasswordFragment = new DirectRecoverPasswordFragment();
        // Callers must pass a bundle holding EMAIL. With null args nothing is set, and
        // getArguments() in onViewCreated returns null.
        if (args != null)
            directRecoverPasswordFragment.setArguments(args);
        return directRecoverPasswordFragment;
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_direct_password_recovery;
    }


    @Override
    public int getToolbarLogo() {
        return 0;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, so onResume and onPause rely on the view having been
        // created first.
        presenter = new DirectPasswordRecoveryPresenter(getActivity());
        email = getArguments().getString(EMAIL);
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }


    /**
     * Gets the password.
     *
     * @return The password
     */
    public String getPassword() {
        return this.password;
    }


    /**
     * Updates the password for the current user.
     */
    public void onRecoverPassword() {
        // An empty field gets an error and nothing is sent.
        if (checkEditTextsNotEmpty())
            try {
                String code = codeEditText.getText().toString();
                // This is kept in the field so that getPassword() returns the last submitted
                // value.
                password = passwordEditText.getText().toString();

                presenter.setNewPassword(email, code, password);
            }catch (Throwable e){
                Log.e(TAG, "Could not set the new password", e);
                ((IBaseView) getActivity()).hideLoading();
                ((IBaseView) getActivity()).showErrorMessage(R.string.error_generic);
            }

    }


    /**
     * Checks that the EditTexts are not empty, showing an error on each empty one.
     *
     * @return Whether none of the EditTexts is empty
     */
    private boolean checkEditTextsNotEmpty() {
        boolean noErrors = true;

        // Both checks always run, so each empty field shows its own error at once.
        if(codeEditText.getText().length()==0){
            codeEditText.setError(getString(R.string.no_code));
            noErrors = false;
        }
        if(passwordEditText.getText().length()==0){
            passwordEditText.setError(getString(R.string.no_password));
            noErrors = false;
        }

        return noErrors;
    }

}
