/*
 * Asks the server for the signed-in user's game card data and publishes the outcome on the default
 * EventBus as a GameCardResponse. fillJSONToPostRequestItem adds the customer number, user name
 * and token from Preferences. callApisMethod sends the requestFields it receives through
 * gameCardData using executeAsynchronously. Decoded data, an empty payload and a transport failure
 * each end by posting one GameCardResponse.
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
import game.spa.dev.ui.home.responses.GameCardResponse;
import game.spa.dev.util.Preferences;

public class PostGameCardInteractor extends BaseInteractor {

	
	// Constructor
	public PostGameCardInteractor(Context context) {
		super(context);
	}
	
	//##########################################################################################
	//####################################### Implement Methods
	//##########################################################################################
	
	/**
	 * This method will fill the JSON Item with the NEEDED Items to do THIS REQUEST!.
	 * @return JSON contains ALL request PARAMETERS.
	 */
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject){
		// Values come from Preferences each time the request is built and are not cached here, so
		// they match whatever is stored at that moment.
		Preferences p = Preferences.getInstance(context);
		
		jsonObject.addProperty("CustomerNumber",p.getCustomerNumber());
		jsonObject.addProperty("UserName", p.getUsername());
		jsonObject.addProperty("Token",p.getUserToken());
		
		return jsonObject;
	}
	
	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		this.executeAsynchronously(apiService.gameCardData(requestFields), new Callback<GenericResponse>() {
			
			@Override
			public void success(GenericResponse serverResponse) {
				
				// A null or empty payload is not passed to decrypt; it takes the same status-only
				// path as a failure.
				if(serverResponse.getD() != null && !serverResponse.getD().equalsIgnoreCase("")){
					String decryptedRespnse = androidCryptographyWrapper.decrypt(serverResponse.getD());
					JsonParser parser = new JsonParser();
					// The decrypted text must be a JSON object, because the cast from JsonElement
					// throws for an array or a primitive.
					JsonObject json = (JsonObject)parser.parse(decryptedRespnse);
					// Gson fills GameCardResponse by matching its field names against the
					// decrypted object's keys.
					GameCardResponse response = new Gson().fromJson(json, GameCardResponse.class);
					
					
					// Fire the Event
					EventBus.getDefault().post(response);
				}else{
					// Posts a response that has only a status node: code "-3" (the int -3 joined
					// to an empty string) and an empty message. The failure callback posts the
					// same thing, so subscribers treat both cases alike.
					GameCardResponse response = new GameCardResponse();
					response.setStatusNode(new StatusNode(-3+"", ""));
					EventBus.getDefault().post(response);
				}
			}
			
			@Override
			public void failure(Throwable error) {
				
				// The Throwable is not passed on; subscribers see only the "-3" status.
				GameCardResponse response = new GameCardResponse();
				response.setStatusNode(new StatusNode(-3+"", ""));
				EventBus.getDefault().post(response);
			}
		});
	}

}
