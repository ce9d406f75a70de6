/*
 * Fetches reservations without adding any request fields, then decrypts and decodes the reply into
 * a ReservationResponse that is posted on the default EventBus. callApisMethod passes the
 * requestFields it receives to getReservations. If the call fails, a ReservationResponse holding
 * only status code "-3" is posted instead.
 */
package game.spa.dev.ui.home.interactor;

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
import game.spa.dev.ui.home.responses.ReservationResponse;

public class PostReservationInteractor extends BaseInteractor {

	// Constructor
	public PostReservationInteractor(Context context) {
		super(context);
	}

	// ===========================================================================
	// Other Methods
	// ===========================================================================

	// Request Props
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {

		// Nothing is added, so the request is sent exactly as the JsonObject was passed in.
		return jsonObject;
	}

	// Request Method

	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		// The callbacks below handle the outcome of the asynchronous getReservations call.
		this.executeAsynchronously(apiService.getReservations(requestFields), new Callback<GenericResponse>() {

			@Override
			public void success(GenericResponse result) {
				// getD carries the encrypted body, which is decrypted into JSON text.
				String decryptedRespnse = androidCryptographyWrapper.decrypt(result.getD());

				JsonParser parser = new JsonParser();
				// Parsing must produce a JSON object for this cast to succeed.
				JsonObject json = (JsonObject)parser.parse(decryptedRespnse);
				
				// Gson maps the object onto ReservationResponse by field name.
				ReservationResponse response = new Gson().fromJson(json, ReservationResponse.class);

				// Fire the Event
				EventBus.getDefault().post(response);
			}

			@Override
			public void failure(Throwable error) {
				// A failure posts a response with status code "-3" and an empty message.
				ReservationResponse response = new ReservationResponse();
				response.setStatusNode(new StatusNode(-3+"", ""));
				EventBus.getDefault().post(response);
			}
		});
	}

}
