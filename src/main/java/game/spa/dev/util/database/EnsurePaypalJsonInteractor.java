/*
 * Sends one stored PayPal response and its invoice number to the ensurePayPalJson API and posts an
 * EnsurePaypalJsonResponse on the default EventBus. The setters must run before the request is
 * built, because fillJSONToPostRequestItem copies the fields into the body at that point.
 * callApisMethod sends the body and turns the reply, or a failure, into the posted event.
 */
package game.spa.dev.util.database;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;

public class EnsurePaypalJsonInteractor extends BaseInteractor {

	private String rawPaypalResponse;

	private String invoiceNumber;

	public EnsurePaypalJsonInteractor(Context context) {
		super(context);
	}

	public void setRawPaypalResponse(String rawPaypalResponse) {
		this.rawPaypalResponse = rawPaypalResponse;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObj) {
		jsonObj.addProperty("RawPaypalResponse", rawPaypalResponse);
		jsonObj.addProperty("invoiceNumber", invoiceNumber);
		return jsonObj;
	}

	@Override
	protected void callApisMethod(Apis apisObj, JsonObject jsonObj) {

		executeAsynchronously(apisObj.ensurePayPalJson(jsonObj), new Callback<GenericResponse>() {
			@Override
			public void success(GenericResponse apiResult) {
				// A null or empty payload and a transport failure both post a response with status
				// code -3, so the listener gets an event in those cases too.
				if (apiResult.getD() == null || apiResult.getD().equalsIgnoreCase("")) {
					// Empty payload: report a generic error status
					EnsurePaypalJsonResponse agpr = new EnsurePaypalJsonResponse();
					agpr.setStatusNode(new StatusNode("-3", ""));
					EventBus.getDefault().post(agpr);
				} else {
					JsonParser parser = new JsonParser();
					// The payload is encrypted. It is decrypted through the inherited
					// androidCryptographyWrapper and parsed as a JSON object before Gson maps it
					// onto the response class.
					JsonObject respuesta = (JsonObject) parser.parse(androidCryptographyWrapper.decrypt(apiResult.getD()));
					EnsurePaypalJsonResponse agpr = new Gson().fromJson(respuesta, EnsurePaypalJsonResponse.class);
					EventBus.getDefault().post(agpr);
				}
			}

			@Override
			public void failure(Throwable error) {
				EnsurePaypalJsonResponse agpr = new EnsurePaypalJsonResponse();
				agpr.setStatusNode(new StatusNode("-3", ""));
				EventBus.getDefault().post(agpr);
			}
		});
	}
}
