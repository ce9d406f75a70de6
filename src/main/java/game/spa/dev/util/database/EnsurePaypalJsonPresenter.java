/*
 * Connects the background task to the interactor: ensurePaypalJson loads the request fields and
 * starts the call, and processEvent returns the resulting response to the view.
 */
package game.spa.dev.util.database;

import android.content.Context;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;

public class EnsurePaypalJsonPresenter extends BasePresenter<EnsurePaypalJsonResponse> {

	private EnsurePaypalJsonInteractor interactor;

	public EnsurePaypalJsonPresenter(Context context, IBaseView baseView) {
		super(context, baseView);

		interactor = new EnsurePaypalJsonInteractor(context);
	}

	public void ensurePaypalJson(String rawPaypalResponse, String invoiceNumber) throws Throwable {
		interactor.setRawPaypalResponse(rawPaypalResponse);
		interactor.setInvoiceNumber(invoiceNumber);

		interactor.execute();
	}

	@Override
	public void processEvent(EnsurePaypalJsonResponse agpr) {
		// Both branches pass the response on, so success and failure alike reach the view, which
		// checks isSuccess itself. A status code that is not numeric throws NumberFormatException
		// before the view is called.
		if (Integer.parseInt(agpr.getStatusNode().getCode()) == 0)
			baseView.getResponse(agpr);
		else
			baseView.getResponse(agpr);
	}
}
