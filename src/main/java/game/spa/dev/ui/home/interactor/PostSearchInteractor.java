/*
 * Runs a simple search for a query and page that the caller sets, with results per page fixed at
 * 25. fillJSONToPostRequestItem copies the two fields in at build time. callApisMethod sends them
 * through doSimpleSearch, decrypts and decodes the reply into a SearchResponse, and posts it on
 * the default EventBus. A transport failure posts a SearchResponse that holds only status code
 * "-3".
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
import game.spa.dev.ui.home.responses.SearchResponse;

public class PostSearchInteractor extends BaseInteractor {

	// Constructor
	public PostSearchInteractor(Context context) {
		super(context);
	}

	// ===========================================================================
	// Private Fields
	// ===========================================================================

	private String query;
	/**
	 * The page is kept as a String and sent as text, not as a JSON number.
	 */
	private String page;

	// ===========================================================================
	// Other Methods
	// ===========================================================================

	// Request Props
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {

		// A null query is sent as JSON null, because addProperty stores a null String as JsonNull.
		jsonObject.addProperty("Query", query);
		// The page size is the fixed string "25" and has no setter, so every search asks for 25
		// results.
		jsonObject.addProperty("maxResults", "25");
		// Key names differ in case: Query is capitalised, while maxResults and page are not.
		jsonObject.addProperty("page", page);

		return jsonObject;
	}

	// Request Method
	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		// The callbacks handle the result of the asynchronous doSimpleSearch call.
		this.executeAsynchronously(apiService.doSimpleSearch(requestFields), new Callback<GenericResponse>() {

			@Override
			public void success(GenericResponse result) {
				// The encrypted payload is decrypted into JSON text, which must hold an object for
				// the cast below to succeed.
				String decryptedRespnse = androidCryptographyWrapper.decrypt(result.getD());

				JsonParser parser = new JsonParser();
				JsonObject json = (JsonObject)parser.parse(decryptedRespnse);
				
				SearchResponse response = new Gson().fromJson(json, SearchResponse.class);

				// Fire the Event
				EventBus.getDefault().post(response);
			}

			@Override
			public void failure(Throwable error) {
				// Errors become a response with status code "-3" and an empty message.
				SearchResponse response = new SearchResponse();
				response.setStatusNode(new StatusNode(-3+"", ""));
				EventBus.getDefault().post(response);
			}
		});
	}

	// ===========================================================================
	// Getters/Setter
	// ===========================================================================
	public String getQuery() {
		return query;
	}

	/**
	 * Call this before the request is built; the value is read in fillJSONToPostRequestItem.
	 */
	public void setQuery(String query) {
		this.query = query;
	}

	public String getPage() {
		return page;
	}

	/**
	 * Takes the page as text, for example "2", and sends it unchanged.
	 */
	public void setPage(String page) {
		this.page = page;
	}
	
	
}
