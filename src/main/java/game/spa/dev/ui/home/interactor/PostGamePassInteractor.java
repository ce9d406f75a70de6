/*
 * Requests a game pass code for the signed-in user with the customer number, user name and token
 * stored in Preferences. The encrypted reply is decrypted, parsed and mapped onto a
 * GamePassResponse, which is then posted on the default EventBus. An empty payload and a transport
 * failure both post a GamePassResponse that holds only status code "-3".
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
import game.spa.dev.ui.home.responses.GamePassResponse;
import game.spa.dev.util.Preferences;

public class PostGamePassInteractor extends BaseInteractor {

	// Constructor
	public PostGamePassInteractor(Context context) {
		super(context);
	}

	// ===========================================================================
	// Other Methods
	// ===========================================================================

	// Request Props
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
		// The credentials are read when the request is built, so changes saved to Preferences
		// before that point are included.
		Preferences p = Preferences.getInstance(context);
		jsonObject.addProperty("CustomerNumber", p.getCustomerNumber());
		jsonObject.addProperty("UserName", p.getUsername());
		jsonObject.addProperty("Token", p.getUserToken());

		return jsonObject;
	}

	// Request Method

	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		// The callbacks below run once the gamePassCode call started by executeAsynchronously has
		// finished.
		this.executeAsynchronously(apiService.gamePassCode(requestFields), new Callback<GenericResponse>() {

			@Override
			public void success(GenericResponse result) {

				// The guard sends null and "" payloads to the else branch, so decrypt only
				// receives non-empty text.
				if (result.getD() != null && !result.getD().equalsIgnoreCase("")) {
					String decryptedRespnse = androidCryptographyWrapper.decrypt(result.getD());
					JsonParser parser = new JsonParser();
					// The cast needs a top-level JSON object, and it throws for any other kind of
					// JSON value.
					JsonObject json = (JsonObject) parser.parse(decryptedRespnse);
					GamePassResponse response = new Gson().fromJson(json, GamePassResponse.class);

					// Fire the Event
					EventBus.getDefault().post(response);
				} else {
					// With no data to decode, the reply is reduced to the same "-3" status that
					// failure posts.
					GamePassResponse resp = new GamePassResponse();
					resp.setStatusNode(new StatusNode(-3 + "", ""));
					EventBus.getDefault().post(resp);
				}
			}

			@Override
			public void failure(Throwable error) {
				// The error itself is dropped; only the status node reaches subscribers.
				GamePassResponse response = new GamePassResponse();
				response.setStatusNode(new StatusNode(-3 + "", ""));
				EventBus.getDefault().post(response);
			}
		});
	}

}
