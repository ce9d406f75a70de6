package game.spa.dev.util.database;

import android.content.Context;
import android.os.AsyncTask;

import game.spa.dev.base.IBaseView;
import game.spa.dev.util.database.model.PendingTransaction;
import game.spa.dev.util.database.sqlite.PendingTransactionHelper;
import game.spa.dev.util.database.sqlite.SQLiteUtil;

import java.util.ArrayList;
import java.util.List;

public class EnsurePaypalJsonAT extends AsyncTask<Void, Void, Void> implements IBaseView<EnsurePaypalJsonResponse> {

	private static EnsurePaypalJsonAT instance;

	private EnsurePaypalJsonPresenter presenter;
	private Context context;
	private List<PendingTransaction> pendingTransactions;

	public static void ensurePayPalJsonPendingTransactions(Context context, List<PendingTransaction> pendingTransactions) {

		if (instance == null) {
			instance = new EnsurePaypalJsonAT();
			instance.context = context;
			instance.presenter = new EnsurePaypalJsonPresenter(context, instance);
		}

		if (pendingTransactions == null || pendingTransactions.isEmpty() || instance.pendingTransactions != null)
			return;

		// A copy that can shrink: the caller may pass a fixed-size list (Arrays.asList).
		instance.pendingTransactions = new ArrayList<>(pendingTransactions);
		instance.execute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {
			presenter.onResume();
			presenter.ensurePaypalJson(pendingTransactions.get(0).getRaw(), pendingTransactions.get(0).getInvoiceNumber());
		} catch (Throwable e) {
		}

		return null;
	}

	@Override
	public void getResponse(EnsurePaypalJsonResponse response) {
		presenter.onPause();

		if (response.isSuccess()) {
			PendingTransactionHelper.deletePendingTransaction(SQLiteUtil.getInstance(context).getWritableDatabase(), pendingTransactions.get(0));
		}
		// A row that failed here is left in the table for the next recovery.
		pendingTransactions.remove(0);

		// An AsyncTask runs once: the next row is sent from here (the call itself is asynchronous),
		// and a finished task is dropped so the next recovery starts a new one.
		if (!pendingTransactions.isEmpty())
			doInBackground();
		else
			instance = null;
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void showLoading(int title, int message) {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showErrorMessage(int resId) {
	}
}
