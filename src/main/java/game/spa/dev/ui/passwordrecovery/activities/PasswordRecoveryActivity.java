/*
 * Hosts the one-screen password recovery fragment and acts as the view that receives recovery and
 * login responses through getResponse, which routes each one by its runtime type. Before each
 * request, the fragment reports the email the user typed through setEmail. The activity keeps that
 * email to refill the form after a code is sent, to return it to the caller after a password
 * change, and to store it after a login. Loading and error messages go through
 * LoadingDialogManager and a ScreenNotificationManager created in onCreate.
 */
package game.spa.dev.ui.passwordrecovery.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.login.responses.LoginResponse;
import game.spa.dev.ui.passwordrecovery.fragments.OneScreenRecoverPasswordFragment;
import game.spa.dev.ui.passwordrecovery.responses.DirectPasswordRecoveryResponse;
import game.spa.dev.ui.passwordrecovery.responses.QueryPasswordRecoveryResponse;
import game.spa.dev.util.Preferences;

/**
 * Main password recovery activity. Holds the password recovery fragments.
 */
public class PasswordRecoveryActivity extends BaseActivity implements IBaseView, OneScreenRecoverPasswordFragment.OneScreenRecoverPasswordFragmentListener {

    /**
     * Last email reported by the fragment; it stays null until the fragment calls setEmail.
     */
    private String email;
    private ScreenNotificationManager screenNotificationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // there is no saved state keeps a single copy in R.id.content.
        if (savedInstanceState == null) {
            OneScreenRecoverPasswordFragment fragment = OneScreenRecoverPasswordFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, fragment, OneScreenRecoverPasswordFragment.TAG)
                    .commit();
        }

        screenNotificationManager = new ScreenNotificationManager(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_password_recovery;
    }


    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }


    @Override
    protected String getActivityTitle() {
        return this.getString(R.string.recover_password_title);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow is handled as a back press and consumed by returning true.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void getResponse(BaseResponse baseResponse) {
        // Anything that is neither a query nor a direct recovery response is cast to
        // LoginResponse, so only these three response types may be delivered here.
        if (baseResponse instanceof QueryPasswordRecoveryResponse)
            getQueryResponse((QueryPasswordRecoveryResponse) baseResponse);
        else if (baseResponse instanceof DirectPasswordRecoveryResponse)
            getDirectResponse((DirectPasswordRecoveryResponse) baseResponse);
        else
            getLoginResponse((LoginResponse) baseResponse);
    }


    /**
     * Handles the response from obtaining the recovery code.
     *
     * @param response The response
     */
    public void getQueryResponse(QueryPasswordRecoveryResponse response) {
        // Result -1 shows an invalid-email message and 0 opens a non-cancelable confirmation; any
        // other result shows nothing.
        switch (response.getResult()) {
            case -1:
                screenNotificationManager.showScreenMessage(this.getString(R.string.error_email_invalid));
                break;
            case 0:
                new MaterialDialog.Builder(this)
                    .title(R.string.email_recovery_password_sent)
                    .content(R.string.recovery_password_code_sent_info)
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .callback(new MaterialDialog.ButtonCallback(){
                        @Override
                        public void onPositive(MaterialDialog materialDialog) {
                            try {
                                // The fragment currently in R.id.content is looked up at click
                                // time; if it is not the one-screen fragment, nothing is filled.
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                                if (fragment instanceof OneScreenRecoverPasswordFragment) {
                                    OneScreenRecoverPasswordFragment recoverPasswordFragment = (OneScreenRecoverPasswordFragment) fragment;
                                    // Copies the stored email into the second email field and
                                    // disables and dims the code request field and button, leaving
                                    // the user to enter the code and new password.
                                    recoverPasswordFragment.setEmailEditText(email);
                                }
                            }catch (Throwable t){
                                showErrorMessage(R.string.error_generic);
                            }
                            materialDialog.dismiss();
                        }
                    })
                    .show();
                break;
        }
    }


    /**
     * Handles the response from recovering the password.
     *
     * @param response The response
     */
    public void getDirectResponse(DirectPasswordRecoveryResponse response) {
        // Result "OK" opens a confirmation and "USER_DATA_INVALID" shows an error, while any other
        // value is ignored; getResult() must not be null here.
        if (response.getResult().equals("OK"))
            new MaterialDialog.Builder(this)
                    .title(R.string.password_updated)
                    .content(R.string.password_updated_message)
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .callback(new MaterialDialog.ButtonCallback(){
                        @Override
                        public void onPositive(MaterialDialog materialDialog) {
                            try {
                                materialDialog.dismiss();
                                // The caller receives RESULT_OK with the email under the "email"
                                // extra, then this activity closes.
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("email", email);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }catch (Throwable t){
                                showErrorMessage(R.string.error_generic);
                            }
                        }
                    })
                    .show();
        else if (response.getResult().equals("USER_DATA_INVALID"))
            showErrorMessage(R.string.error_invalid_data);
    }


    @Override
    public void setEmail(String email) {
        this.email = email;
    }


    @Override
    public void showLoading() {
        // Uses the recovery-specific title and message; the showLoading(int, int) overload below
        // does nothing.
        LoadingDialogManager.getInstance(this).showDialog(R.string.recover_password_loading_title, R.string.recover_password_message_loading);
    }


    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(this).hideDialog();
    }


    /**
     * Example: a status code of -3 maps to error_generic, while a resource id such as
     * R.string.error_invalid_data is shown as is.
     */
    @Override
    public void showErrorMessage(int messageResourceId) {
        // The presenters pass status codes (e.g. -3), the dialogs pass string ids
        screenNotificationManager.showScreenMessage(this.getString(messageResourceId <= 0 ? R.string.error_generic : messageResourceId));
    }


    /**
     * Handles the response from the login attempt.
     *
     * @param response The response
     */
    public void getLoginResponse(LoginResponse response) {
        // Both codes are strings parsed with Integer.parseInt, which throws on a non-numeric or
        // null value. Example: a status node with code "-3" parses to -3, fails this check and
        // shows error_generic_login.
        if(Integer.parseInt(response.getStatusNode().getCode())==0){
            // A status of 0 with a non-zero result is still treated as a failed login.
            if(Integer.parseInt(response.getResult())==0){
                try{
                    // Session data is written to Preferences before MenuActivity starts, with the
                    // email taken from the field the fragment set rather than from the response.
                    Preferences preferences = Preferences.getInstance(this);
                    preferences.setUsername(response.getUserName());
                    preferences.setUserToken(response.getToken());
                    preferences.setEmailUser(email);
                    preferences.setProfile(response.getProfile());
                    preferences.setCustomerNumber(response.getCustomerNumber());

                    startActivity(new Intent(this, MenuActivity.class));
                    finish();
                }catch(Throwable throwable){
                    // An exception while saving or navigating is only printed, so the user sees no
                    // message and stays on this screen.
                    throwable.printStackTrace();
                }
            }else{
                screenNotificationManager.showScreenMessage(this.getString(R.string.error_generic_login));
            }
        }else{
            screenNotificationManager.showScreenMessage(this.getString(R.string.error_generic_login));
        }
    }


    @Override
    public void showLoading(int titleResourceId, int messageResourceId) {
    }

}
