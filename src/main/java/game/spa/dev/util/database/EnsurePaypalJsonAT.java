package game.spa.dev.util.database;

import android.content.Context;
import android.os.AsyncTask;

import game.spa.dev.base.IBaseView;
import game.spa.dev.util.database.model.PendingTransaction;
import game.spa.dev.util.database.sqlite.PendingTransactionHelper;
import game.spa.dev.util.database.sqlite.SQLiteUtil;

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

		instance.pendingTransactions = pendingTransactions;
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
			pendingTransactions.remove(0);
		}

		if (!pendingTransactions.isEmpty())
			execute();
		else
			pendingTransactions = null;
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
