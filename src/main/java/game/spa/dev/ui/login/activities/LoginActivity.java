/*
 * Runs the login screen: it checks the email and password fields, asks LoginPresenter to log in,
 * and acts on the answer the presenter returns through getResponse or showErrorMessage. On a
 * successful result it saves the user's name, token, email, profile and customer number in
 * Preferences, opens MenuActivity and closes itself. The four underlined text links open
 * registration, password recovery, the terms or a support email. The email field is prefilled from
 * the starting intent or from what registration or recovery sends back, and the presenter follows
 * the activity's onResume and onPause.
 */
package game.spa.dev.ui.login.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.notification.MyFirebaseMessagingService;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.activities.TermsConditionsActivity;
import game.spa.dev.ui.login.presenter.LoginPresenter;
import game.spa.dev.ui.login.responses.LoginResponse;
import game.spa.dev.ui.passwordrecovery.activities.PasswordRecoveryActivity;
import game.spa.dev.ui.register.activities.RegisterActivity;
import game.spa.dev.util.CommonFunctions;
import game.spa.dev.util.DeviceID;
import game.spa.dev.util.Preferences;
import game.spa.dev.util.StringUtils;

public class LoginActivity extends BaseActivity implements IBaseView<LoginResponse> {

    //--------------------------------------------
    // Public constants
    //--------------------------------------------
    public static final int LOGIN_SUCCESS = 0;
    /**
     * Intent extra key whose non-empty value prefills the email field and moves focus to the
     * password field.
     */
    public static final String EMAIL_USER = "email_user";
    /**
     * Request codes passed to startActivityForResult and checked in onActivityResult to tell which
     * screen returned.
     */
    public static final int LOGIN_RESULT = 1;
    public static final int RECOVERY_PASSWORD_RESULT = 2;
    //--------------------------------------------
    // Attributes
    //--------------------------------------------
    private LoginPresenter presenter;
    /**
     * Progress dialog created by showLoading(int, int) and closed by hideLoading and
     * showErrorMessage.
     */
    private MaterialDialog validateProgress;
    private ScreenNotificationManager screenNotificationManager;
    private MaterialEditText emailRecoverEditText;
    private MaterialEditText numberRecoverEditText;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    //--------------------------------------------
    // UI (bound by LoginActivity$$ViewInjector)
    //--------------------------------------------
    EditText emailEditText;
    EditText passwordEditText;
    TextView noConnectTextView;
    TextView mailSupportTextView;
    TextView recoverTextView;
    TextView termsConditionsTextView;

    //--------------------------------------------
    // Lifecycle
    //--------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        MyFirebaseMessagingService.createNotificationChannel(this);

        presenter = new LoginPresenter(this);
        screenNotificationManager = new ScreenNotificationManager(this);
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // Only a non-null, non-empty email is copied in; otherwise the field is left as it is.
            if (extras.getString(EMAIL_USER) != null &&
                    !extras.getString(EMAIL_USER).equalsIgnoreCase("")) {
                emailEditText.setText(extras.getString(EMAIL_USER));
                passwordEditText.requestFocus();
            }
        }

        // Store OS version, device id and app version
        Preferences preferences = Preferences.getInstance(this);
        preferences.setSOVersion(String.valueOf(Build.VERSION.SDK_INT));
        preferences.setDeviceId(DeviceID.getID(getApplicationContext()));
        // Uses the versionName of this app's own package; a NameNotFoundException only logs its
        // stack trace and leaves the stored app version unchanged.
        try {
            preferences.setAppVersion(getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        styleUnderlineTextViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    //--------------------------------------------
    // Initialization
    //--------------------------------------------
    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.login_title);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    private void styleUnderlineTextViews() {
        // Each link wraps its current text in a SpannableString with an UnderlineSpan from 0 to
        // its length, so the whole text is underlined while the characters stay the same.
        SpannableString str = new SpannableString(noConnectTextView.getText());
        str.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        noConnectTextView.setText(str);

        SpannableString str1 = new SpannableString(mailSupportTextView.getText());
        str1.setSpan(new UnderlineSpan(), 0, str1.length(), 0);
        mailSupportTextView.setText(str1);

        SpannableString str2 = new SpannableString(recoverTextView.getText());
        str2.setSpan(new UnderlineSpan(), 0, str2.length(), 0);
        recoverTextView.setText(str2);

        SpannableString str3 = new SpannableString(termsConditionsTextView.getText());
        str3.setSpan(new UnderlineSpan(), 0, str3.length(), 0);
        termsConditionsTextView.setText(str3);
    }

    //--------------------------------------------
    // User interaction
    //--------------------------------------------

    public void onMailSupport() {
        CommonFunctions.sendEmailToSupport(this);
    }

    public void onNotConnectPressed() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // LOGIN_RESULT marks the registration screen, whose result later fills the email field.
        startActivityForResult(intent, LOGIN_RESULT);
    }

    public void onRecoverPassword() {
        Intent intent = new Intent(this, PasswordRecoveryActivity.class);
        startActivityForResult(intent, RECOVERY_PASSWORD_RESULT);
    }

    public void onTermsConditionsPressed() {
        startActivity(new Intent(this, TermsConditionsActivity.class));
    }

    public void onLoginPressed() {
        // Checks run in order: both fields non-empty, then the email format, then the presenter
        // call. A failing step sets an error on the field and stops there.
        if (checkEditTextsNotEmpty()){
            if(StringUtils.isEmailValid(emailEditText.getText().toString())){
                // Any Throwable from doLogin closes the progress dialog and shows the generic
                // error.
                try {
                    presenter.doLogin(emailEditText.getText().toString(), passwordEditText.getText().toString());
                } catch (Throwable e) {
                    hideLoading();
                    screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                }
            } else{
                emailEditText.setError(getString(R.string.error_not_valid_email));
            }
        }
    }

    private boolean checkEditTextsNotEmpty(){
        boolean result;
        // Both fields are checked even when the email is empty, so one tap flags every empty
        // field; e.g. with both empty it sets two errors and returns false.
        if (emailEditText.getText().length() == 0){
            emailEditText.setError(getString(R.string.no_email));
            result = false;
        }else{
            result = true;
        }
        if (passwordEditText.getText().length() == 0){
            passwordEditText.setError(getString(R.string.no_password));
            return false;
        }

        return result;
    }

    //--------------------------------------------
    // Implemented methods
    //--------------------------------------------
    @Override
    public void getResponse(LoginResponse response) {
        // A status code of 0 means the request itself went through and result holds the login
        // outcome; any other status goes to showErrorMessage. Both codes go through
        // Integer.parseInt, which throws NumberFormatException for non-numeric text.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            // -1 shows error_cant_do_login, -2 error_not_valid_user_password, -3 and -4
            // error_no__member_card, and 0 logs in. -10, -20 or any other value shows
            // error_generic_login; e.g. result "-4" shows error_no__member_card.
            switch (Integer.parseInt(response.getResult())) {
                case -1:
                    screenNotificationManager.showScreenMessage(getString(R.string.error_cant_do_login));
                    break;
                case -20:
                case -10:
                    screenNotificationManager.showScreenMessage(getString(R.string.error_generic_login));
                    break;
                case -3:
                case -4:
                    screenNotificationManager.showScreenMessage(getString(R.string.error_no__member_card));
                    break;
                case -2:
                    screenNotificationManager.showScreenMessage(getString(R.string.error_not_valid_user_password));
                    break;
                case LOGIN_SUCCESS:
                    try {
                        Preferences preferences = Preferences.getInstance(this);
                        preferences.setUsername(response.getUserName());
                        preferences.setUserToken(response.getToken());
                        // The email saved is the one typed in the field, not a value from the
                        // response.
                        preferences.setEmailUser(emailEditText.getText().toString());
                        preferences.setProfile(response.getProfile());
                        preferences.setCustomerNumber(response.getCustomerNumber());
                        startActivity(new Intent(this, MenuActivity.class));
                        // finish removes the login screen, so going back from MenuActivity does
                        // not return here.
                        finish();
                    } catch (Throwable t) {
                        // A Throwable while saving or starting MenuActivity is only logged, and no
                        // message is shown.
                        t.printStackTrace();
                    }
                    break;
                default:
                    screenNotificationManager.showScreenMessage(getString(R.string.error_generic_login));
                    break;
            }
        }else {
            showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }

    /**
     * The no-argument form does nothing; a progress dialog appears only through showLoading(int,
     * int).
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showLoading(int title, int content) {
        // progress(true, 0) makes the progress indeterminate; each call replaces the reference
        // held in validateProgress.
        validateProgress = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .progress(true, 0)
                .show();
    }

    @Override
    public void hideLoading() {
        validateProgress.dismiss();
    }

    @Override
    public void showErrorMessage(int errorCode) {
        // The progress dialog is closed first, so a failed request ends the loading state even for
        // codes that show no message.
        validateProgress.dismiss();
        // 500 shows error_server, -1 error_not_valid_card_number, -2 no_results and -3
        // error_generic; any other code only closes the progress dialog.
        switch (errorCode) {
            case 500:
                screenNotificationManager.showScreenMessage(getString(R.string.error_server));
                break;
            case -1:
                screenNotificationManager.showScreenMessage(getString(R.string.error_not_valid_card_number));
                break;
            case -2:
                screenNotificationManager.showScreenMessage(getString(R.string.no_results));
                break;
            case -3:
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                break;
            default:
                break;
        }
    }

    //--------------------------------------------
    // Inherit methods
    //--------------------------------------------
    /**
     * Fills the email field with the address returned by the register or password recovery screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results change the field; a cancelled screen leaves it as it was.
        if (requestCode == LOGIN_RESULT &&
                resultCode == RESULT_OK) {
            // Registration returns the address under the key "email_response".
            emailEditText.setText(data.getStringExtra("email_response"));
        }
        if (requestCode == RECOVERY_PASSWORD_RESULT &&
                resultCode == RESULT_OK) {
            // Password recovery returns it under "email" instead.
            emailEditText.setText(data.getStringExtra("email"));
        }
    }
}
