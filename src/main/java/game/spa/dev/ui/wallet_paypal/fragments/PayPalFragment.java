/*
 * Lets the user reload the wallet through the PayPal SDK, using a sequence of server calls. On
 * view creation the presenter asks whether the wallet is active, and an active reply configures
 * and starts PayPalService and shows the amount buttons. Choosing an amount stores it in money and
 * requests an invoice number, which then opens PaymentActivity for an authorize payment in euros.
 * The confirmation from PayPal is sent to the server. If building or sending it fails, or the
 * server rejects it, the invoice and raw confirmation are stored as a pending transaction to
 * retry. Fields such as money, invoiceNumber and rawResponse carry state between these steps.
 */
package game.spa.dev.ui.wallet_paypal.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.wallet_paypal.presenters.WalletPresenter;
import game.spa.dev.ui.wallet_paypal.responses.WalletConfirmResponse;
import game.spa.dev.ui.wallet_paypal.responses.WalletInvoiceNumberResponse;
import game.spa.dev.ui.wallet_paypal.responses.WalletSerivceResponse;
import game.spa.dev.util.StringUtils;
import game.spa.dev.util.database.PendingTransactionActivity;
import game.spa.dev.util.database.model.PendingTransaction;
import game.spa.dev.util.database.sqlite.PendingTransactionHelper;
import game.spa.dev.util.database.sqlite.SQLiteUtil;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Fragment which uses PayPal to pay for a wallet reload
 *
 */
public class PayPalFragment extends BaseFragment implements IBaseView {

    // Views set by PayPalFragment$$ViewInjector
    TextView errorTextView;
    LinearLayout buttonsLinearLayout;
    TextView minReloadTextView;
    /**
     * Static, so the configuration built from the last active-wallet reply is shared by every
     * instance. paymentFunction reuses it, and it stays null until an active reply arrives.
     */
    private static PayPalConfiguration config = null;
    private PayPalPayment payPalPayment;
    private boolean creditCardActive;
    /**
     * Minimum reload amount as text from the server. It may use a comma as the decimal separator,
     * which the custom-amount check replaces with a dot before parsing.
     */
    private String payPalMinAmount;
    private WalletPresenter walletPresenter;
    /**
     * Invoice number from the server for the current payment. It is attached to the PayPal
     * payment, to the confirmation JSON and to any pending transaction.
     */
    private String invoiceNumber;
    /**
     * Amount from the last button press, as a decimal string such as 20.00. paymentFunction later
     * turns it into a BigDecimal.
     */
    private String money;
    /**
     * Confirmation JSON sent to the server, kept so a rejected confirmation can be saved for
     * retry.
     */
    private String rawResponse;
    private ScreenNotificationManager screenNotificationManager;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_wallet;
    }

    /**
     * Instance Fragment and put arguments if there are some
     */
    public static PayPalFragment newInstance(Bundle args) {
        PayPalFragment fragment = new PayPalFragment();
        // A null bundle leaves the fragment without arguments instead of setting null.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        walletPresenter = new WalletPresenter(this);

        // A failure while sending the activation request shows the PayPal error text; a reply is
        // handled in getResponse.
        try {
            walletPresenter.postWalletActivated();
        } catch (Throwable throwable) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(getString(R.string.error_paypal));
        }
    }

    @Override
    public void getResponse(BaseResponse baseResponse) {
        // Routes replies by type. Anything that is neither a service response nor a confirm
        // response is cast to WalletInvoiceNumberResponse.
        if (baseResponse instanceof WalletSerivceResponse)
            getResponse(((WalletSerivceResponse) baseResponse));
        else if (baseResponse instanceof WalletConfirmResponse) {
            getConfirmation(((WalletConfirmResponse) baseResponse));
        } else
            getInvoiceNumber(((WalletInvoiceNumberResponse) baseResponse));
    }

    @Override
    public void showLoading() {
    }

    /**
     * Method which will gather server response with PayPal data
     * and set variables
     */
    public void getResponse(WalletSerivceResponse response) {

        // Status code 0 means success; any other code goes to showErrorMessage. A non-numeric code
        // makes parseInt throw.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            if (!Boolean.parseBoolean(response.getActive())) {
                buttonsLinearLayout.setVisibility(View.GONE);
                errorTextView.setVisibility(View.VISIBLE);
                // The server's own message is shown when it is non-empty, otherwise the stock
                // PayPal error text.
                if (response.getMessage() != null && !response.getMessage().equalsIgnoreCase("")) {
                    errorTextView.setText(response.getMessage());
                } else {
                    errorTextView.setText(getString(R.string.error_paypal));
                }
            } else {
                creditCardActive = response.isCreditcardActive();
                payPalMinAmount = response.getPayPalMinAmount();
                minReloadTextView.setText(getString(R.string.paypal_min_amount, payPalMinAmount));

                // Environment and client id come from string resources, and card entry is allowed
                // only when the server reported it active. The service is started with the same
                // configuration that paymentFunction later passes to PaymentActivity.
                config = new PayPalConfiguration()
                        .environment(getString(R.string.paypal_environment))
                        .acceptCreditCards(creditCardActive)
                        .clientId(getString(R.string.paypal_client_id));
                Intent intent = new Intent(getActivity(), PayPalService.class);
                intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
                getActivity().startService(intent);
                buttonsLinearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending rows open the recovery screen; the presenter listens either way, so the
        // PreValidationPayment reply is not lost.
        walletPresenter.onResume();
        PendingTransactionActivity.hasPendingTransactionsToRetry(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the presenter's onResume call.
        walletPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the PayPalService started in getResponse.
        getActivity().stopService(new Intent(getActivity(), PayPalService.class));
    }

    @Override
    public void showLoading(int title, int message) {
        LoadingDialogManager.getInstance(getActivity()).showDialog(title, message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override
    public void showErrorMessage(int error) {
        // The error code is ignored: every failure shows the same generic text and hides the pay
        // buttons.
        errorTextView.setVisibility(View.VISIBLE);
        buttonsLinearLayout.setVisibility(View.GONE);
        errorTextView.setText(getString(R.string.error_generic));
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    //Listeners for pay buttons
    public void onTenPayPressed() {
        // The fixed amounts carry two decimals, so the BigDecimal built from them keeps the cents.
        money = "10.00";
        getConfirmationNumber();
    }

    public void onTwentyPayPressed() {
        money = "20.00";
        getConfirmationNumber();
    }

    public void onFiftyPayPressed() {
        money = "50.00";
        getConfirmationNumber();
    }

    public void onCustomPayPressed() {
        // Opens a numeric dialog that accepts 1 to 6 characters. The input callback is empty
        // because the amount is read when the positive button is pressed.
        final MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.custom_recharge)
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRangeRes(1, 6, android.R.color.holo_red_light)
                .input(getString(R.string.quantity_recharge), null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                    }
                }).positiveText(R.string.continue_text).negativeText(R.string.cancel).show();

        // With the positive button's click listener replaced, the dialog is dismissed by this code
        // only when the amount passes the minimum check.
        materialDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                View okButton = materialDialog.getActionButton(DialogAction.POSITIVE);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String enterAmount = materialDialog.getInputEditText().getText().toString();
                        // Commas become dots before validateDecimals, and the minimum gets the
                        // same treatment. Example: a minimum of 5,00 and an entry of 12,5 compare
                        // as 12.5 >= 5.0, so money takes the validated string.
                        enterAmount = StringUtils.validateDecimals(enterAmount.replace(",", "."));
                        double entered = Double.valueOf(enterAmount);
                        double min = Double.valueOf(payPalMinAmount.replace(",", "."));
                        if (entered >= min) {
                            materialDialog.dismiss();
                            money = enterAmount;
                            getConfirmationNumber();
                        } else {
                            // Below the minimum, the dialog stays open and its content shows the
                            // minimum amount message.
                            materialDialog.setContent(R.string.paypal_min_amount, payPalMinAmount);
                        }
                    }
                });
            }
        });
    }

    /**
     * In order to make a payment, first we need to get the invoice number from our server
     */
    private void getConfirmationNumber() {
        // If sending the invoice request fails, the PayPal error shows and the buttons hide.
        // hideLoading is called so no loading dialog stays on screen.
        try {
            walletPresenter.getConfirmationNumber();
        } catch (Throwable throwable) {
            hideLoading();
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(getString(R.string.error_paypal));
            buttonsLinearLayout.setVisibility(View.GONE);
            hideLoading();
        }
    }

    public void getInvoiceNumber(WalletInvoiceNumberResponse response) {
        // Payment starts only with status 0 and a non-empty invoice number. Otherwise the generic
        // error appears, including when the status is 0 but the number is missing.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            invoiceNumber = response.getInvoiceNumber();
            if (invoiceNumber != null && !invoiceNumber.isEmpty()) {
                paymentFunction();
            } else {
                showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
            }
        } else {
            showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }

    /**
     * PayPal payment with a hardcoded option (it can be changed to a more detailed payment)
     */
    private void paymentFunction() {
        String text = getString(R.string.paypal_payment_description);
        // The payment is money in euros with intent authorize. new BigDecimal throws
        // NumberFormatException if money is not a plain decimal string.
        payPalPayment = new PayPalPayment(new BigDecimal(money), "EUR", text, PayPalPayment.PAYMENT_INTENT_AUTHORIZE);
        payPalPayment = payPalPayment.invoiceNumber(invoiceNumber);

        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        // The same static config used to start PayPalService goes into this intent. Request code 0
        // is not checked in onActivityResult.
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payPalPayment);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a confirmation goes on; a missing confirmation is ignored without
        // any message.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm =
                    data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                try {
                    JSONObject jsonObject = confirm.toJSONObject();

                    // The confirmation JSON gets the payment details and this invoice number
                    // added, then is pretty-printed with an indent of 4 before being sent to the
                    // server.
                    if (confirm.getPayment() != null) {
                        jsonObject.put("payment", confirm.getPayment().toJSONObject());
                    }
                    jsonObject.put("invoiceNumber", invoiceNumber);
                    rawResponse = jsonObject.toString(4);

                    Log.i("paymentExample", rawResponse);
                    walletPresenter.postWalletConfirm(rawResponse);

                } catch (Throwable e) {
                    // Any failure building or sending the JSON saves the payment as a pending
                    // transaction so it can be retried.
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                    hideLoading();
                    processTransactionFailed();
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancellation and invalid extras both show the same not-completed message; other
            // result codes show nothing.
            Log.i("paymentExample", "The user canceled.");
            screenNotificationManager.showScreenMessage(getString(R.string.error_paypal_not));
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            screenNotificationManager.showScreenMessage(getString(R.string.error_paypal_not));
        }
    }

    public void getConfirmation(WalletConfirmResponse response) {
        // Success needs both status 0 and isSuccess. Anything else notifies the user and queues
        // the payment for retry.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0 && response.isSuccess()) {
            screenNotificationManager.showScreenMessage(getString(R.string.paypal_ok));
        } else {
            screenNotificationManager.showScreenMessage(getString(R.string.error_paypal_not));
            processTransactionFailed();
        }
    }

    /**
     * Save pending transaction
     */
    private void processTransactionFailed() {

        // The row holds the invoice number and the confirmation JSON.
        // hasPendingTransactionsToRetry then runs straight away, as onResume also does, so the new
        // row is picked up without waiting for the next resume.
        PendingTransaction pendingTransaction = new PendingTransaction(invoiceNumber, rawResponse, 0);
        SQLiteDatabase db = SQLiteUtil.getInstance(getContext()).getReadableDatabase();
        PendingTransactionHelper.insertPendingTransaction(db, pendingTransaction);
        PendingTransactionActivity.hasPendingTransactionsToRetry(getActivity());
    }
}
