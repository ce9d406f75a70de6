package game.spa.dev.ui.passwordrecovery.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.passwordrecovery.presenter.OneScreenRecoverPasswordPresenter;

/**
 * Fragment to recover User's forgotten password.
 */
public class OneScreenRecoverPasswordFragment extends BaseFragment {

    public static final String TAG = "OneScreenRecoverPasswordFragment";

    EditText emailEditText;

    Button requestRecoveryCodeButton;

    /**
     * email2EditText belongs to the update-password section, while emailEditText belongs to the
     * request-code section.
     */
    EditText email2EditText;

    EditText codeEditText;

    EditText passwordEditText;

    Button recoverPasswordButton;



    private OneScreenRecoverPasswordPresenter presenter;
    private String email;


    /**
     * Returns a new instance of this fragment.
     *
     * @return The OneScreenRecoverPasswordFragment instance
     */
    public static OneScreenRecoverPasswordFragment newInstance() {
        return new OneScreenRecoverPasswordFragment();
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_one_screen_password_recovery;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new OneScreenRecoverPasswordPresenter(getActivity());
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
     * Sets the new password.
     */
    public void onRecoverPassword() {
        if (checkEditTextsUpdatePasswordNotEmpty())
            try {
                // The email for the update is read from email2EditText, which can differ from the
                // one the code was requested for.
                String email = email2EditText.getText().toString();
                String code = codeEditText.getText().toString();
                String password = passwordEditText.getText().toString();

                ((OneScreenRecoverPasswordFragmentListener)getActivity()).setEmail(email);
                presenter.setNewPassword(email, code, password);
            }catch (Throwable t){
                ((IBaseView) getActivity()).hideLoading();
                ((IBaseView) getActivity()).showErrorMessage(R.string.error_generic);
            }
    }


    /**
     * Gets the recovery code associated with the introduced email.
     */
    public void onRequestRecoveryCode() {
        if (checkEditTextsNotEmpty())
            try {
                // The activity keeps this email and later copies it into email2EditText once the
                // code has been sent.
                String email = emailEditText.getText().toString();

                ((OneScreenRecoverPasswordFragmentListener)getActivity()).setEmail(email);
                presenter.recoverPassword(email);
            }catch (Throwable t){
                ((IBaseView) getActivity()).hideLoading();
                ((IBaseView) getActivity()).showErrorMessage(R.string.error_generic);
            }

    }


    /**
     * It allows visibility change on password introduction.
     *
     * @param motionEvent The motion
     */
    public boolean onPasswordTouch(View view, MotionEvent motionEvent) {
        // Condition to check if the onTouch was on the passwordEditText's right drawable
        // or not.
        final int DRAWABLE_RIGHT = 2;
        // Index 2 is the right drawable, in the order left, top, right, bottom. With a field 1000
        // wide and a drawable 60 wide, only taps at x 940 or more count.
        boolean tapped = motionEvent.getX() >= (passwordEditText.getWidth() - passwordEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width());

        // If the tap was on passwordEditText's right drawable.
        if (tapped)
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // If the action the user does on the drawable is touching it,
                // the visibility is changed to normal text.
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                passwordEditText.setSelection(passwordEditText.getText().length());

                // Returning true consumes DOWN and UP on the drawable. Other actions, such as
                // MOVE, fall through and return false.
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // If the action the user does on the drawable is releasing it,
                // the visibility is changed to password mode again.
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEditText.setSelection(passwordEditText.getText().length());

                return true;
            }

        // Touches off the drawable return false, so normal editing of the field keeps working.
        return false;
    }


    /**
     * Checks that the email EditText is not empty, showing an error if it is.
     *
     * @return Whether the email EditText is not empty
     */
    private boolean checkEditTextsNotEmpty() {
        boolean noErrors = true;

        if(emailEditText.getText().length()==0){
            emailEditText.setError(getString(R.string.no_email));
            noErrors = false;
        }

        return noErrors;
    }


    /**
     * Checks that the EditTexts for the update password process are filled
     * and that the password is at least 6 characters long, showing an error
     * on each invalid one.
     *
     * @return Whether all the EditTexts are valid
     */
    private boolean checkEditTextsUpdatePasswordNotEmpty() {
        boolean noErrors = true;

        if (email2EditText.getText().length() == 0) {
            email2EditText.setError(getString(R.string.no_email));
            noErrors = false;
        }
        if (codeEditText.getText().length() == 0) {
            codeEditText.setError(getString(R.string.no_code));
            noErrors = false;
        }
        if (passwordEditText.getText().length() == 0) {
            passwordEditText.setError(getString(R.string.no_password));
            noErrors = false;
        }
        // This runs even for an empty password. setError replaces the earlier message, so an empty
        // field ends up showing this one. A length of 5 fails and 6 passes.
        if (passwordEditText.getText().length() < 6) {
            passwordEditText.setError(getString(R.string.error_less_than_five));
            noErrors = false;
        }

        return noErrors;
    }


    /**
     * Sets the email EditText's text.
     *
     * @param email The email
     */
    public void setEmailEditText(String email) {
        email2EditText.setText(email);
        // Once a code has been sent, the request section is locked and its button colours are set
        // to alpha 128 of 255, about half opacity.
        emailEditText.setEnabled(false);
        requestRecoveryCodeButton.setEnabled(false);
        requestRecoveryCodeButton.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(getActivity(), R.color.purple), 128));
        requestRecoveryCodeButton.setTextColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(getActivity(), R.color.white_alpha), 128));
    }


    /**
     * The hosting activity implements this. The fragment reports each email before it sends a
     * request.
     */
    public interface OneScreenRecoverPasswordFragmentListener {

        void setEmail(String email);

    }

}
