/*
 * Collects an ID number, email and password to link the user to the card chosen in the earlier
 * step, and submits them through BindUserPresenter. The presenter calls back through the IBaseView
 * methods: showLoading and hideLoading around the request, getResponse with the result code, and
 * showErrorMessage with a failure code. A result of zero hands the returned email to
 * RegisterActivity to end registration. Other codes become on-screen messages.
 */
package game.spa.dev.ui.register.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.register.activities.RegisterActivity;
import game.spa.dev.ui.register.presenter.BindUserPresenter;
import game.spa.dev.ui.register.responses.BindUserResponse;
import game.spa.dev.util.CommonFunctions;

public class BindUserFragment extends BaseFragment implements IBaseView<BindUserResponse>
{

    ScreenNotificationManager screenNotificationManager;
    BindUserPresenter bindUserPresenter;

    EditText dniEditText;

    EditText emailEditText;

    EditText passwordEditText;

    EditText repeatPasswordEditText;

    TextView mailSupportTextView;

    public static BindUserFragment newInstance( Bundle bundle )
    {
        BindUserFragment fragment = new BindUserFragment();
        if ( bundle != null )
        {
            fragment.setArguments( bundle );
        }
        return fragment;
    }

    @Override protected int getFragmentLayout() { return R.layout.fragment_register_form; }

    /**
     * The presenter is created in onViewCreated, which the lifecycle runs before onResume, so it
     * is already set here.
     */
    @Override public void onResume() {
        super.onResume();
        bindUserPresenter.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        bindUserPresenter.onPause();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        screenNotificationManager = new ScreenNotificationManager( getActivity() );
        // A new presenter is built each time the view is created, so a recreated view gets a
        // presenter tied to this fragment again.
        bindUserPresenter = new BindUserPresenter( this );
        setStyleToTextView();
    }

    private void setStyleToTextView(){
        SpannableString content = new SpannableString( mailSupportTextView.getText() );
        // Underlines the whole text, from index 0 to its length, with no extra span flags.
        content.setSpan( new UnderlineSpan(), 0, content.length(), 0 );
        mailSupportTextView.setText( content );
    }

    public void onRegisterButtonPressed(){
        if ( checkEditTexts() ) {
            try {
                // The card number is read from the arguments under CUSTOMER_CARD_NO, as
                // AcceptedCardFragment puts it there. If the fragment has no arguments, the
                // resulting exception lands in the catch below and shows the generic error.
                bindUserPresenter.onBindUser( dniEditText.getText().toString(),
                        emailEditText.getText().toString(),
                        passwordEditText.getText().toString(),
                    getArguments().getString( RegisterActivity.CUSTOMER_CARD_NO )
                );
            } catch ( Throwable e ) {
                // Any throwable from reading the fields or starting the request ends here and
                // shows the generic error text rather than crashing.
                screenNotificationManager.showScreenMessage( getString( R.string.error_generic ) );
            }
        }
    }

    private boolean checkEditTexts(){
        // Only the repeat field is checked, and both tests always run, so the last failing test
        // sets the visible error. Example: password "abc" with an empty repeat fails both tests,
        // and the mismatch text replaces the empty-field text. With both fields empty only the
        // first test fails, since "" equals "".
        boolean isCorrectData = true;
        if ( repeatPasswordEditText.getText().length() == 0 ) {
            repeatPasswordEditText
                .setError( getString( R.string.no_repeat_password ) );
            isCorrectData = false;
        }
        if ( !repeatPasswordEditText.getText().toString()
            .equals( passwordEditText.getText().toString() ) ) {
            repeatPasswordEditText
                .setError( getString( R.string.no_equal_password ) );
            isCorrectData = false;
        }
        return isCorrectData;
    }

    public void onMailSupoortPressed(){ CommonFunctions.sendEmailToSupport( getActivity() ); }

    @Override public void showLoading() {
        LoadingDialogManager.getInstance( getActivity() )
            .showDialog( R.string.bind_user_progress_title, R.string.bind_user_progress_message );
    }

    /**
     * Left empty, so only the no-argument variant shows the progress dialog.
     */
    @Override public void showLoading( int i, int i1 ) {}

    @Override public void hideLoading() { LoadingDialogManager.getInstance( getActivity() ).hideDialog(); }

    @Override public void getResponse( BindUserResponse response ) {
        // The result arrives as a string; text that is not an integer makes parseInt throw
        // NumberFormatException.
        switch (Integer.parseInt( response.getResult() )) {
            case 0:
                // On success the activity returns the email to the login screen and closes.
                RegisterActivity registerActivity = (RegisterActivity) getActivity();
                registerActivity.goToLogin( response.getEmail() );
                break;
            case -1:
                screenNotificationManager.showScreenMessage(
                    getString( R.string.error_account_in_use ) );
                break;
            case -2:
                screenNotificationManager.showScreenMessage(
                    getString( R.string.error_not_created_used_account_but_no_password ) );
                break;
            case -3:
                screenNotificationManager.showScreenMessage(
                    getString( R.string.error_not_valid_dni_try ) );
                break;
            case -4:
                screenNotificationManager.showScreenMessage(
                    getString( R.string.error_less_than_six ) );
                break;
            case -20:
                screenNotificationManager.showScreenMessage(
                    getString( R.string.error_bind_no_data ) );
                break;
            // Any code not listed, positive or negative, gets the generic bind message.
            default:
                screenNotificationManager.showScreenMessage( getString( R.string.error_generic_bind ) );
                break;
        }
    }

    @Override public void showErrorMessage( int errorCode ) {
        switch (errorCode) {
            case -1:
                screenNotificationManager.showScreenMessage( getString( R.string.error_no_register ) );
                break;
            case -2 :
                screenNotificationManager.showScreenMessage( getString( R.string.no_results ) );
                break;
            case -3:
                // Shows the same text as the default case.
                screenNotificationManager.showScreenMessage( getString( R.string.error_generic ) );
                break;
            case 500:
                screenNotificationManager.showScreenMessage( getString( R.string.error_server ) );
                break;
            default:
                screenNotificationManager.showScreenMessage( getString( R.string.error_generic ) );
                break;
        }
    }
}
