/*
 * Shows an email field and a button that asks the server to start password recovery for that
 * email. A click reaches onRecoverPassword, which rejects an empty field, hands the email to the
 * host activity through QueryPasswordRecoveryFragmentListener and then to the presenter. The host
 * activity must implement both that listener and IBaseView, because the fragment and the presenter
 * both cast it to them.
 */
package game.spa.dev.ui.passwordrecovery.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.passwordrecovery.presenter.QueryPasswordRecoveryPresenter;

public class QueryPasswordRecoveryFragment extends BaseFragment {

    /**
     * Interface que define el contrato entre el QueryPasswordRecoveryFragment y la actividad que lo contenga.
     */
    public interface QueryPasswordRecoveryFragmentListener {
        /**
         * El QueryPasswordRecoveryFragment notifica a la actividad el email introducido.
         *
         * @param email correo ingresado por el usuario.
         */
        void setEmail(String email);
    }

    public static final String TAG = "QueryPasswordRecoveryFragment";

    EditText emailEditText;
    Button recoverPasswordButton;

    private QueryPasswordRecoveryPresenter presenter;

    public static QueryPasswordRecoveryFragment newInstance() {
        // Define a new fragment instance
        return new QueryPasswordRecoveryFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_query_password_recovery;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs before onResume, so the presenter is already set when onResume and
        // onPause use it.
        presenter = new QueryPasswordRecoveryPresenter(getActivity());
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

    public void onRecoverPassword() {
        if (checkEditTextsNotEmpty()) {
            // Any throwable ends here, including a ClassCastException when the host lacks the
            // listener interface. The loading indicator that recoverPassword shows first is
            // hidden, and a generic error message is shown.
            try {
                final String email = emailEditText.getText().toString();
                ((QueryPasswordRecoveryFragmentListener) getActivity()).setEmail(email);
                presenter.recoverPassword(email);
            } catch (Throwable t) {
                ((IBaseView) getActivity()).hideLoading();
                ((IBaseView) getActivity()).showErrorMessage(R.string.error_generic);
            }
        }
    }

    private boolean checkEditTextsNotEmpty() {
        boolean isValid = true;
        // Only an empty field fails this check; a value of only spaces passes and is sent exactly
        // as typed.
        if (emailEditText.getText().length() == 0) {
            emailEditText.setError(getString(R.string.no_email));
            isValid = false;
        }

        return isValid;
    }
}
