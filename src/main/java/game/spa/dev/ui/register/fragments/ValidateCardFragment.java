/*
 * Runs the card entry step of registration. The user types or scans a card number, which has its
 * whitespace removed, is checked locally, and is then sent to a presenter for server validation.
 * Scanning checks for the camera permission before it launches a scanner activity, and the
 * scanner's result fills the card field. A successful response passes the hash and card number to
 * an AcceptedCardFragment through the register activity, while error codes become screen messages.
 */
package game.spa.dev.ui.register.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import game.spa.dev.ui.register.presenter.ValidateCardPresenter;
import game.spa.dev.ui.register.responses.ValidateCardResponse;
import game.spa.dev.ui.scanner.zxing.SimpleScannerActivity;
import game.spa.dev.util.CommonFunctions;
import game.spa.dev.util.KeyboardUtils;
import game.spa.dev.util.PermissionManager;
import game.spa.dev.util.StringUtils;

/**
 * For show screen of validate card :
 *  Entry for card number
 */
public class ValidateCardFragment extends BaseFragment implements IBaseView<ValidateCardResponse> {

    /**
     * Request code that links onActivityResult back to the scanner launch.
     */
    private static final int RC_BARCODE_CAPTURE = 9001;

    EditText cardCodeEditText;
    TextView mailSupportTextView;
    RegisterActivity registerActivity;
    ValidateCardPresenter validateCardPresenter;
    ScreenNotificationManager screenNotificationManager;

    public static ValidateCardFragment newInstance(final Bundle data) {
        ValidateCardFragment fragment = new ValidateCardFragment();
        if(data != null){
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override protected int getFragmentLayout() {
        return R.layout.fragment_validate_card;
    }

    @Override public void onResume() {
        super.onResume();
        validateCardPresenter.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        validateCardPresenter.onPause();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerActivity = (RegisterActivity) getActivity();
        // The presenter is created here, so onResume and onPause rely on onViewCreated having run
        // first.
        validateCardPresenter = new ValidateCardPresenter(this);
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        setStyleToTextView();
    }

    private void setStyleToTextView() {
        //Add underline to mail support text view
        SpannableString content = new SpannableString(mailSupportTextView.getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mailSupportTextView.setText(content);
    }

    public void onCheckButtonPressed() {
        try {
            // The keyboard is closed first, whatever the outcome of validation.
            KeyboardUtils.closeKeyBoard(getActivity());

            if(cardCodeEditText.getText().length() == 0){
                cardCodeEditText.setError(getString(R.string.no_card_number));
            } else {
                // Removes every whitespace character, so "1234 5678 9012" becomes "123456789012"
                // before the local check and the presenter call.
                String cardNumberCorrect = cardCodeEditText.getText().toString().replaceAll("\\s","");
                if(StringUtils.validateCardNumber(cardNumberCorrect)){
                    validateCardPresenter.validateCardNumber(cardNumberCorrect);
                } else {
                    screenNotificationManager.showScreenMessage(getString(R.string.error_not_valid_card_number));
                }
            }
        } catch (Throwable throwable){
            // Any throwable during validation is shown as the generic error.
            screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
        }
    }

    public void onScannerButtonPressed() {

        // When checkPermission returns false, nothing is launched here; onRequestPermissionsResult
        // launches the scanner if the camera permission is granted later.
        if (PermissionManager.checkPermission(this, Manifest.permission.CAMERA)) {
            launchSimpleScannerActivity();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Check for zxing qr reader permission
        if (permissions.length == 1 &&
                permissions[0].equals(Manifest.permission.CAMERA) &&
                grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchSimpleScannerActivity();
        } else {
            // The user refused permission so we notify him
            screenNotificationManager.showScreenMessage(getResources().getString(R.string.permission_camera_denied));
        }
    }

    private void launchSimpleScannerActivity(){
        startActivityForResult(new Intent(getActivity(), SimpleScannerActivity.class), RC_BARCODE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Check for activity result of the barcode scanner activity
        if (requestCode == RC_BARCODE_CAPTURE) {
            // The barcode is read only when resultCode is 0 and data is non-null; any other result
            // leaves the field unchanged.
            if (resultCode == 0 && data != null) {

                // Get qr code capture activity response
                Bundle bundle = data.getExtras();
                String resultBarcode = bundle.getString("barcode");

                // A missing or empty barcode keeps whatever the user already typed.
                if(resultBarcode != null && !resultBarcode.equalsIgnoreCase("")){
                    cardCodeEditText.setText(resultBarcode);
                }
            }
        }
    }

    public void onMailSupoortPressed() {
        CommonFunctions.sendEmailToSupport(getActivity());
    }

    /**
     * The title and message variant does nothing; showLoading() below shows the card validation
     * progress dialog.
     */
    @Override public void showLoading(int title, int message) {

    }

    @Override public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override public void showLoading() {
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.validate_card_title_progress, R.string.validate_card_message_progress);
    }

    @Override public void getResponse(ValidateCardResponse response) {
        Bundle bundle = new Bundle();
        //Successful response gives two parameters: e_hash and customer card
        bundle.putString("e_hash", response.geteHash());
        bundle.putString("customer_card", response.getCardNumber());
        // The register activity swaps in the accepted card screen with these arguments.
        AcceptedCardFragment acceptedCardFragment = AcceptedCardFragment.newInstance(bundle);
        registerActivity.changeFragment(acceptedCardFragment);
    }

    @Override public void showErrorMessage(int message) {
        // Maps presenter codes to messages: 500 to server error, -3 to generic, -2 to card not
        // found, -1 to invalid number; any other code shows nothing.
        switch(message){
            case 500:
                screenNotificationManager.showScreenMessage(getString(R.string.error_server));
                break;

            case -3:
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                break;
            case -2:
                screenNotificationManager.showScreenMessage(getString(R.string.error_no_card_found ));
                break;

            case -1:
                screenNotificationManager.showScreenMessage(getString(R.string.error_not_valid_card_number));
                break;
        }
    }
}
