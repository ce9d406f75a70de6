/*
 * Runs the email step of registration. The typed email is checked locally against a hashed email
 * from the arguments when one is given, and otherwise is sent to a presenter for server
 * validation; the screen can also send an account recovery request. onViewCreated creates the
 * activity reference, notification manager and both presenters, and onResume and onPause then
 * forward to those presenters. Results come back through getResponse, which moves to the bind-user
 * fragment, shows a failure dialog, or returns the email to the calling activity with RESULT_OK; a
 * recovery response shows a sent message.
 */
package game.spa.dev.ui.register.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.register.activities.RegisterActivity;
import game.spa.dev.ui.register.presenter.RecoverAccountPresenter;
import game.spa.dev.ui.register.presenter.ValidateEmailPresenter;
import game.spa.dev.ui.register.responses.RecoverAccountResponse;
import game.spa.dev.ui.register.responses.ValidateEmailResponse;
import game.spa.dev.util.CommonFunctions;
import game.spa.dev.util.StringUtils;

/**
 * used for show validate email and recover password
 */
@SuppressWarnings("ConstantConditions")
public class EmailFragment extends BaseFragment implements IBaseView<BaseResponse> {

    /**
     * Intent extra key under which the confirmed email is returned to the calling activity.
     */
    public static final String EMAIL_RESPONSE = "email_response";
    /**
     * Hashed email copied from the "e_hash_email" argument; it stays null when that argument is
     * absent.
     */
    private String ehashMail;
    /**
     * Package-private so the view injector in the same package can assign this field and the email
     * field below.
     */
    TextView mailSupportTextView;
    EditText emailEditText;
    ScreenNotificationManager screenNotificationManager;
    RegisterActivity registerActivity;
    ValidateEmailPresenter validateEmailPresenter;
    RecoverAccountPresenter recoverAccountPresenter;

    /**
     * The bundle should be non-null, since onViewCreated and both button handlers call
     * getArguments() without a check.
     */
    public static EmailFragment newInstance(final Bundle data) {
        EmailFragment fragment = new EmailFragment();
        if(data != null){
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override protected int getFragmentLayout() {
        return R.layout.fragment_email;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerActivity = (RegisterActivity) getActivity();
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        validateEmailPresenter = new ValidateEmailPresenter(this);
        recoverAccountPresenter = new RecoverAccountPresenter(this);
        // When the key is missing, ehashMail keeps its null default.
        if(getArguments().getString("e_hash_email") != null) {
            ehashMail = getArguments().getString("e_hash_email");
        }
        // This reads mailSupportTextView, so it depends on the views already being bound.
        styleToTextView();
    }

    @Override public void onResume() {
        super.onResume();
        validateEmailPresenter.onResume();
        recoverAccountPresenter.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        validateEmailPresenter.onPause();
        recoverAccountPresenter.onPause();
    }

    private void styleToTextView() {
        //Add underline to mail support text view
        SpannableString content = new SpannableString(mailSupportTextView.getText());
        // The span runs from 0 to the full length, so the whole support text is underlined; flag 0
        // adds no extra span behaviour.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mailSupportTextView.setText(content);
    }

    public void onMailSupoortPressed() {
        CommonFunctions.sendEmailToSupport(getActivity());
    }

    public void onCheckButton() {

        // An empty field gets the no-email error; otherwise the text must pass isEmailValid before
        // either check runs.
        if(!(emailEditText.getText().length() == 0)){
            if(StringUtils.isEmailValid(emailEditText.getText().toString())){
                try {

                    // A non-empty e_hash_email argument means the email is verified locally
                    // against the hash with no server call; otherwise the email and the
                    // customer_card_yes argument go to the validation presenter.
                    if(getArguments().getString("e_hash_email") != null
                            && !getArguments().getString("e_hash_email").equalsIgnoreCase("")){
                        // On a match, only the accept button of the confirmation dialog returns
                        // the email.
                        if(CommonFunctions.VerifyHash(ehashMail, emailEditText.getText().toString())) {
                            new MaterialDialog.Builder(getActivity())
                                    .title(R.string.email_ok_title)
                                    .content(R.string.email_ok_message)
                                    .positiveText(R.string.accept)
                                    .callback(new MaterialDialog.ButtonCallback() {
                                        @Override public void onPositive(MaterialDialog dialog) {
                                            Intent intent = new Intent();
                                            // The email is read from the field at the moment
                                            // accept is pressed.
                                            intent.putExtra(EMAIL_RESPONSE, emailEditText.getText().toString());
                                            getActivity().setResult(Activity.RESULT_OK, intent);
                                            getActivity().finish();
                                        }
                                    }).show();
                        } else {
                            screenNotificationManager.showScreenMessage(getString(R.string.email_not_corresponding));
                        }

                    } else {
                        validateEmailPresenter.validateEmail(emailEditText.getText().toString(), getArguments().getString("customer_card_yes"));
                    }

                } catch (Throwable throwable){
                    // Any throwable from the hash check or the presenter call is shown as the
                    // generic error.
                    screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                }

            } else {
                emailEditText.setError(getString(R.string.error_not_valid_email));
            }
        } else {
            emailEditText.setError(getString(R.string.no_email));
        }
    }

    public void onForgetButtonPressed() {
        try {
            // Sends the field as it is, without the emptiness and format checks that onCheckButton
            // applies.
            recoverAccountPresenter.doRecoverAccount(emailEditText.getText().toString(), getArguments().getString("customer_card_yes"));
        } catch (Throwable throwable){
            screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
        }

    }

    @Override public void showLoading(int title, int message) {
        LoadingDialogManager.getInstance(getActivity()).showDialog(title, message);
    }

    @Override public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    /**
     * Maps presenter codes to messages: 500 to server error, -3 and -2 to generic, -1 to invalid
     * email; any other code shows nothing.
     */
    @Override public void showErrorMessage(int message) {
        switch(message){
            case 500:
                screenNotificationManager.showScreenMessage(getString(R.string.error_server));
                break;
            case -3:
            case -2:
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                break;

            case -1:
                screenNotificationManager.showScreenMessage(getString(R.string.error_not_valid_email));
                break;
        }
    }

    /**
     * On this screen the no-argument variant shows nothing.
     */
    @Override public void showLoading() {}

    @Override public void getResponse(BaseResponse baseResponse) {
        // Anything that is not a ValidateEmailResponse is cast to RecoverAccountResponse, so any
        // other BaseResponse type would throw ClassCastException.
        if(baseResponse instanceof ValidateEmailResponse){
            getValidateEmailResponse((ValidateEmailResponse) baseResponse);
        } else {
            getRecoverAccountResponse((RecoverAccountResponse) baseResponse);
        }
    }

    public void getValidateEmailResponse(ValidateEmailResponse validateEmailResponse) {

        // The profile arrives as a string; a non-numeric value throws NumberFormatException here
        // instead of reaching the default branch.
        switch (Integer.parseInt(validateEmailResponse.getProfile())) {
            //Go to bind user screen
            case 0:
                goToBindUser(validateEmailResponse);

                break;

            //Go to bind user screen
            case 1:
                goToBindUser(validateEmailResponse);

                break;
            //Fail dialog, closes the screen
            case 2:
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.email_fail_title)
                        .content(R.string.email_fail_message)
                        .positiveText(R.string.accept)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override public void onPositive(MaterialDialog dialog) {
                                    getActivity().finish();
                                }
                            }).show();

                break;
            //Correct return email
            case 3:
                // Profile 3 returns the email from the server response, not the typed text, under
                // EMAIL_RESPONSE.
                Intent intent = new Intent();
                intent.putExtra(EMAIL_RESPONSE, validateEmailResponse.getEmail());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();

                break;
            default:
                // Any profile outside 0 to 3 shows the generic error and stays on the screen.
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                break;
        }
    }

    private void goToBindUser(ValidateEmailResponse validateEmailResponse) {
        Bundle bundle = new Bundle();
        // Only the card number is passed on, under the key customer_card_no.
        bundle.putString("customer_card_no", validateEmailResponse.getCardNumber());
        BindUserFragment bindUserFragment = BindUserFragment.newInstance(bundle);
        registerActivity.changeFragment(bindUserFragment);
    }

    public void getRecoverAccountResponse(RecoverAccountResponse recoverAccountResponse) {
        // The response content is not read; any recovery response shows the same sent message.
        screenNotificationManager.showScreenMessage(getString(R.string.email_sent));
    }
}
