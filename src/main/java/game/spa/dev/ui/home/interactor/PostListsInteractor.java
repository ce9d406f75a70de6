/*
 * Fetches lists without adding any request fields and posts the decoded ListsResponse through the
 * inherited eventBus field. callApisMethod passes requestFields to getLists. On success the
 * encrypted payload is decrypted, parsed and mapped by Gson. On failure a ListsResponse carrying
 * status code "-3" is posted.
 */
package game.spa.dev.ui.home.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;
import game.spa.dev.ui.home.responses.ListsResponse;

public class PostListsInteractor extends BaseInteractor {

	// Constructor
	public PostListsInteractor(Context context) {
		super(context);
	}

	// ===========================================================================
	// Other Methods
	// ===========================================================================

	// Request Props
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {

		// No fields are added, so the request carries only what the JsonObject already held when
		// it was passed in.
		return jsonObject;
	}

	// Request Method

	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		this.executeAsynchronously(apiService.getLists(requestFields), new Callback<GenericResponse>() {

			@Override
			public void success(GenericResponse result) {
				// getD holds the encrypted body, and decrypt turns it into JSON text.
				String decryptedRespnse = androidCryptographyWrapper.decrypt(result.getD());
				
				JsonParser parser = new JsonParser();
				// The decrypted text has to be a JSON object for this cast to succeed.
				JsonObject json = (JsonObject)parser.parse(decryptedRespnse);
				
				// Gson maps the parsed object onto ListsResponse by field name.
				ListsResponse response = new Gson().fromJson(json, ListsResponse.class);  
				
				// Fire the Event
				eventBus.post(response);
			}

			@Override
			public void failure(Throwable error) {
				// Failures post a response that holds only status code "-3" and an empty message.
				ListsResponse response = new ListsResponse();
				response.setStatusNode(new StatusNode(-3+"", ""));
				eventBus.post(response);
			}
		});
	}

}
