/*
 * Fetches promotions for the signed-in user with the customer number, user name and token from
 * Preferences. The encrypted reply is decrypted, parsed and mapped onto a PromoResponse, which is
 * posted on the default EventBus. A transport failure posts a PromoResponse that holds only status
 * code "-3".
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
import game.spa.dev.ui.home.responses.PromoResponse;
import game.spa.dev.util.Preferences;

public class PostPromoInteractor extends BaseInteractor {

	// Constructor
	public PostPromoInteractor(Context context) {
		super(context);
	}

	// ===========================================================================
	// Other Methods
	// ===========================================================================

	// Request Props
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
		// Preferences is read on every build, so the request uses whatever credentials are stored
		// at the time.
		Preferences p = Preferences.getInstance(context);
		jsonObject.addProperty("CustomerNumber", p.getCustomerNumber());
		jsonObject.addProperty("UserName",p.getUsername());
		jsonObject.addProperty("Token",p.getUserToken());
		return jsonObject;
	}

	// Request Method

	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		// The callbacks run once the asynchronous getPromotions call finishes.
		this.executeAsynchronously(apiService.getPromotions(requestFields), new Callback<GenericResponse>() {

			@Override
			public void success(GenericResponse result) {
				// The payload is decrypted without first being checked for null or emptiness.
				String decryptedRespnse = androidCryptographyWrapper.decrypt(result.getD());

				JsonParser parser = new JsonParser();
				// The cast succeeds only if the decrypted text is a JSON object.
				JsonObject json = (JsonObject)parser.parse(decryptedRespnse);
				
				// Gson fills PromoResponse by matching field names.
				PromoResponse response = new Gson().fromJson(json, PromoResponse.class);

				// Fire the Event
				EventBus.getDefault().post(response);
			}

			@Override
			public void failure(Throwable error) {
				// Errors are reduced to status code "-3" with an empty message.
				PromoResponse response = new PromoResponse();
				response.setStatusNode(new StatusNode(-3+"", ""));
				EventBus.getDefault().post(response);
			}
		});
	}

}
