/*
 * Screen that retries PayPal payments stored locally as pending transactions.
 * hasPendingTransactionsToRetry reads the rows due for retry and starts this activity with them.
 * Rows are then taken one at a time: each has its retry count raised and saved, is sent to
 * EnsurePaypalJsonAT, and half a second later is confirmed through WalletPresenter. A successful
 * confirmation deletes the row, while a failed or throwing one is marked STOP_RETRIES; either way
 * the next row starts, and the activity finishes when none remain.
 */
package game.spa.dev.util.database;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import game.spa.dev.R;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.wallet_paypal.presenters.WalletPresenter;
import game.spa.dev.ui.wallet_paypal.responses.WalletConfirmResponse;
import game.spa.dev.util.database.model.PendingTransaction;
import game.spa.dev.util.database.sqlite.PendingTransactionHelper;
import game.spa.dev.util.database.sqlite.SQLiteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PendingTransactionActivity extends FragmentActivity implements IBaseView<BaseResponse> {

    public static final String PENDING_TRANSACTION_LIST = "PendingTransactionList";
    public static final String TAG = PendingTransactionActivity.class.getSimpleName();

    private PendingTransaction currentTransaction;
    private List<PendingTransaction> pendingTransactions;
    private WalletPresenter walletPresenter;
    ScreenNotificationManager screenNotificationManager;

    /**
     * Any non-null list, even an empty one, starts the screen, which then finishes at once in
     * processPendingTransactions; only null returns false.
     */
    public static boolean hasPendingTransactionsToRetry(FragmentActivity currentActivity) {
        SQLiteDatabase db = SQLiteUtil.getInstance(currentActivity.getApplicationContext()).getReadableDatabase();
        List<PendingTransaction> pendingTransactions = PendingTransactionHelper.getPendingTransactionsToRetry(db);
        if (pendingTransactions != null) {
            Intent i = new Intent(currentActivity, PendingTransactionActivity.class);
            // Copied into an ArrayList because the Parcelable list extra must be one.
            i.putParcelableArrayListExtra(PENDING_TRANSACTION_LIST, new ArrayList<>(pendingTransactions));
            currentActivity.startActivity(i);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenNotificationManager = new ScreenNotificationManager(this);
        Bundle extras = getIntent().getExtras();
        // The list read from the intent is consumed in place: processPendingTransactions removes
        // each row as it takes it.
        pendingTransactions = extras.getParcelableArrayList(PENDING_TRANSACTION_LIST);
        walletPresenter = new WalletPresenter(this, this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showErrorMessage(int resId) {
    }

    @Override
    public void onResume() {
        super.onResume();
        walletPresenter.onResume();

        // Nothing new starts while a row is still being confirmed.
        if (currentTransaction == null)
            processPendingTransactions();
    }

    @Override
    public void onPause() {
        super.onPause();
        walletPresenter.onPause();
    }

    @Override
    public void showLoading(int title, int message) {
        // The title and message arguments are not used; the pending-transaction strings are always
        // shown.
        LoadingDialogManager.getInstance(this).showDialog(R.string.dialog_pending_transaction_title, R.string.dialog_pending_transaction, false);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(this).hideDialog();
    }

    /**
     * Confirms the rows one at a time (a confirmation answer does not say which row it is for):
     * the next starts when the current one's answer has come. Every row not marked STOP_RETRIES is
     * retried; the screen finishes when none is left.
     */
    private void processPendingTransactions() {
        Iterator<PendingTransaction> itr = pendingTransactions.iterator();
        while (itr.hasNext()) {
            // Each row is removed from the list as soon as it is taken, so no row is taken twice.
            // Rows already marked STOP_RETRIES are dropped without any work.
            currentTransaction = itr.next();
            itr.remove();
            if (currentTransaction.getRetries() != PendingTransaction.STOP_RETRIES) {
                retryPendingTransaction();
                return;
            }
        }
        // Reached when the list is empty or holds only rows marked STOP_RETRIES.
        finish();
    }

    private void retryPendingTransaction() {
        // 1st Try and update Retries
        currentTransaction.increaseRetries();
        // The raised count is stored before any network call, so an attempt that ends in a crash
        // is still counted.
        PendingTransactionHelper.updatePendingTransaction(SQLiteUtil.getInstance(getApplicationContext()).getWritableDatabase(), currentTransaction);

        // 2nd try to get paypal json after a while
        EnsurePaypalJsonAT.ensurePayPalJsonPendingTransactions(getApplicationContext(), Arrays.asList(currentTransaction));
        // Wait half a second, then 3rd try to save
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs later on the thread whose Looper backed the Handler; the delay gives
                // the ensure call time to start first.
                savePendingTransaction();
            }
        }, 500);
    }

    private void savePendingTransaction() {
        try {
            // A throw while posting marks the row STOP_RETRIES at once; otherwise the outcome
            // arrives later in getResponse.
            walletPresenter.postWalletConfirm(currentTransaction.getRaw());
        } catch (Throwable e1) {
            stopFutureRetries();
        }
    }

    private void stopFutureRetries() {
        // The mark is written to the database as well as to the row in memory, then the next row
        // is started after the error message.
        currentTransaction.setStopRetries();
        PendingTransactionHelper.updatePendingTransaction(SQLiteUtil.getInstance(getApplicationContext()).getWritableDatabase(), currentTransaction);
        screenNotificationManager.showScreenMessage(getResources().getString(R.string.error_paypal));
        processPendingTransactions();
    }

    @Override
    public void getResponse(BaseResponse response) {
        // Answers of any other type are ignored and do not advance to the next row.
        if (response instanceof WalletConfirmResponse) {
            WalletConfirmResponse wcr = (WalletConfirmResponse) response;
            // Success needs both status code 0 and isSuccess. Any other answer, such as code 0
            // with isSuccess false, stops future retries for the row.
            if (Integer.parseInt(wcr.getStatusNode().getCode()) == 0 && wcr.isSuccess()) {
                // The confirmed row leaves the table and the next row is taken.
                PendingTransactionHelper.deletePendingTransaction(SQLiteUtil.getInstance(getApplicationContext()).getWritableDatabase(), currentTransaction);
                processPendingTransactions();
            } else {
                stopFutureRetries();
            }
        }
    }
}
