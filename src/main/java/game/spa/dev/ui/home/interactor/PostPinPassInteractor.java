/*
 * Sets a pin for the user's game pass, sending the stored customer number, user name and token
 * together with a code the caller provides. The encrypted reply is decoded into a PinPassResponse
 * and posted on the default EventBus. An empty payload and a transport failure both go through
 * createErrorResponse, which posts a response holding only status code "-3".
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
import game.spa.dev.ui.home.responses.PinPassResponse;
import game.spa.dev.util.Preferences;

public class PostPinPassInteractor extends BaseInteractor {

	// Constructor
	public PostPinPassInteractor(Context context) {
		super(context);
	}

	// ===========================================================================
	// Private Fields
	// ===========================================================================
	private String code;

	// ===========================================================================
	// Other Methods
	// ===========================================================================

	// Request Props
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
		// Credentials are taken from Preferences when the request is built.
		Preferences p = Preferences.getInstance(context);

		jsonObject.addProperty("CustomerNumber", p.getCustomerNumber());
		jsonObject.addProperty("UserName", p.getUsername());
		jsonObject.addProperty("Token", p.getUserToken());
		// The pin comes from setCode. If it was never set, addProperty stores JsonNull and the
		// request sends null.
		jsonObject.addProperty("Pin", code);

		return jsonObject;
	}

	// Request Method

	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		// The callbacks handle the result of the asynchronous setPinGamePass call.
		this.executeAsynchronously(apiService.setPinGamePass(requestFields), new Callback<GenericResponse>() {

			@Override
			public void success(GenericResponse result) {
				// Null or empty payloads skip decryption and are reported the same way as a
				// failure.
				if (result.getD() != null && !result.getD().equalsIgnoreCase("")) {
					String decryptedRespnse = androidCryptographyWrapper.decrypt(result.getD());
					JsonParser parser = new JsonParser();
					// The decrypted text must be a JSON object, or the cast throws.
					JsonObject json = (JsonObject) parser.parse(decryptedRespnse);
					PinPassResponse response = new Gson().fromJson(json, PinPassResponse.class);

					// Fire the Event
					EventBus.getDefault().post(response);
				} else {
					// An empty payload has nothing to decode, so the shared error response is
					// posted.
					createErrorResponse();
				}
			}

			@Override
			public void failure(Throwable error) {
				// The Throwable is not passed on to subscribers.
				createErrorResponse();
			}
		});
	}

	/**
	 * Both error paths use this method, so they post identical responses with status code "-3" and
	 * an empty message.
	 */
	private void createErrorResponse() {
		PinPassResponse response = new PinPassResponse();
		response.setStatusNode(new StatusNode(-3 + "", ""));
		EventBus.getDefault().post(response);
	}

	// ===========================================================================
	// Getters/Setter
	// ===========================================================================
	public String getCode() {
		return code;
	}

	/**
	 * Call this before the request is built, since fillJSONToPostRequestItem reads the code at
	 * that moment.
	 */
	public void setCode(String code) {
		this.code = code;
	}
}
