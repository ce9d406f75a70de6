/*
 * Lets the user change their password. The form is checked locally, then the old and new passwords
 * go to the presenter, which reports back through the loading, error and response callbacks below.
 * The presenter and notification manager are created in onCreate and must exist before any click,
 * resume or callback uses them. A confirmed change shows a dialog that cannot be cancelled, and
 * its OK button ends the screen with a result asking the caller to log out. Holding a finger on
 * the icon at the right edge of either password box shows that box's text.
 */
package game.spa.dev.ui.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.MaterialDialog;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.profile.presenter.UpdatePasswordPresenter;
import game.spa.dev.ui.profile.response.UpdatePasswordResponse;

public class UpdatePasswordActivity extends BaseActivity implements IBaseView<UpdatePasswordResponse> {

    @InjectView(R.id.oldPasswordEditText)
    EditText oldPasswordEditText;

    @InjectView(R.id.newPasswordEditText)
    EditText newPasswordEditText;

    @InjectView(R.id.updatePasswordButton)
    Button updatePasswordButton;
    private UpdatePasswordPresenter updatePasswordPresenter;
    private ScreenNotificationManager screenNotificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity passes itself as the view, so presenter results come back through
        // showLoading, hideLoading, getResponse and showErrorMessage.
        updatePasswordPresenter = new UpdatePasswordPresenter(this);
        screenNotificationManager = new ScreenNotificationManager(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_update_password;
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.send_recover_password);
    }

    @OnClick(R.id.updatePasswordButton)
    public void onUpdatePassword() {
        // Nothing is sent unless both fields pass validation; any field that fails shows its error
        // text instead.
        if (checkEditTextsUpdatePasswordNotEmpty()) {
            try {
                String oldPassword = oldPasswordEditText.getText().toString();
                String newPassword = newPasswordEditText.getText().toString();

                updatePasswordPresenter.updatePassword(oldPassword, newPassword);

            } catch (Throwable throwable) {
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));

            }
        }
    }

    @OnTouch(R.id.newPasswordEditText)
    public boolean onNewPasswordTextFieldTouch(View view, MotionEvent event) {
        return showHidePassword(event, newPasswordEditText);

    }

    @OnTouch(R.id.oldPasswordEditText)
    public boolean onOldPasswordTextFieldTouch(View view, MotionEvent event) {
        return showHidePassword(event, oldPasswordEditText);

    }

    private boolean showHidePassword(MotionEvent event, EditText password) {

        // Index 2 of getCompoundDrawables is the right-hand drawable, because the array is ordered
        // left, top, right, bottom.
        final int DRAWABLE_RIGHT = 2;

        // Only touches inside the right drawable's strip count. For a box 600 pixels wide with a
        // 48 pixel icon, an x of 552 or more qualifies. A touch further left returns false, so the
        // box handles it normally.
        if (event.getX() >= (password.getWidth() - password.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Pressing down switches to visible-password input, so the text shows only while
                // the finger is held, and the cursor is put back at the end of the text.
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                password.setSelection(password.getText().length());
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Lifting the finger restores masked input; other actions inside the strip, such
                // as moves, fall through and return false.
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                password.setSelection(password.getText().length());
                return true;
            }
        }
        return false;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePasswordPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        updatePasswordPresenter.onPause();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance(this).showDialog(R.string.edit_profile_title_dialog, R.string.edit_profile_message);
    }

    @Override
    public void showLoading(int i, int i1) {

    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(this).hideDialog();
    }

    @Override
    public void getResponse(UpdatePasswordResponse updatePasswordResponse) {
        // A status code of 0 is the only success path. Any other code, and a success whose
        // isPasswordUpdated is false, both show the same update-password error.
        if(Integer.parseInt(updatePasswordResponse.getStatusNode().getCode())==0){
            if(updatePasswordResponse.isPasswordUpdated()){
                new MaterialDialog.Builder(this)
                        .title(R.string.password_updated)
                        .content(R.string.update_password_success_info)
                        .cancelable(false)
                        .positiveText(R.string.ok)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                                Intent returnIntent = new Intent();
                                // The caller receives RESULT_CANCELED together with a "logout"
                                // extra set to true, so it must read the extra rather than the
                                // result code to detect the change.
                                returnIntent.putExtra("logout",true);
                                setResult(RESULT_CANCELED,returnIntent);
                                finish();
                            }
                        })
                        .show();
            }else {
                screenNotificationManager.showScreenMessage(getString(R.string.error_update_password));
            }

        }else{

            screenNotificationManager.showScreenMessage(getString(R.string.error_update_password));
        }
    }

    @Override
    public void showErrorMessage(int idMessage) {
        // idMessage is a status code from the presenter, not a string id
        screenNotificationManager.showScreenMessage(getString(idMessage == -3 ? R.string.error_generic : R.string.error_update_password));
    }

    private boolean checkEditTextsUpdatePasswordNotEmpty() {
        // Every check runs even after one fails, so all problems are marked at once.
        boolean isValidForm=true;

        if (oldPasswordEditText.getText().length() == 0) {
            oldPasswordEditText.setError(getString(R.string.no_password));
            isValidForm = false;
        }
        if (newPasswordEditText.getText().length() == 0) {
            newPasswordEditText.setError(getString(R.string.no_password));
            isValidForm = false;
        }
        // An empty new password also fails this check, so its "no password" error is replaced by
        // the length error. A 5-character password fails here, while a 6-character one passes.
        if (newPasswordEditText.getText().length() < 6) {
            newPasswordEditText.setError(getString(R.string.error_less_than_five));
            isValidForm = false;
        }
        return isValidForm;
    }

}
