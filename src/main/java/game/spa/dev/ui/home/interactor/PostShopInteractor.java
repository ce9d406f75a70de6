/*
 * Fetches the list of stores without adding request fields and decodes the encrypted reply into a
 * ShopResponse. Each shop's text latitude and longitude are then turned into a LatLng position
 * before the response is posted on the default EventBus. A transport failure posts a ShopResponse
 * that holds only status code "-3".
 */
package game.spa.dev.ui.home.interactor;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;
import game.spa.dev.ui.home.model.Shop;
import game.spa.dev.ui.home.responses.ShopResponse;

public class PostShopInteractor extends BaseInteractor {

	// Constructor
	public PostShopInteractor(Context context) {
		super(context);
	}

	// ===========================================================================
	// Other Methods
	// ===========================================================================

	// Request Props
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {

		// Nothing is added, so the request is sent as it was passed in.
		return jsonObject;
	}

	// Request Method

	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		// The callbacks handle the outcome of the asynchronous getStores call.
		this.executeAsynchronously(apiService.getStores(requestFields), new Callback<GenericResponse>() {

			@Override
			public void success(GenericResponse result) {
				String decryptedRespnse = androidCryptographyWrapper.decrypt(result.getD());

				JsonParser parser = new JsonParser();
				JsonObject json = (JsonObject)parser.parse(decryptedRespnse);
				
				// After Gson maps the decrypted object, each shop still holds its coordinates as
				// strings.
				ShopResponse response = new Gson().fromJson(json, ShopResponse.class);
				
				// getShops may return null when the reply has no shops array, and the loop
				// condition checks for that.
				Shop[] shops = response.getShops();
				// The null check sits inside the loop condition, so a null array runs zero
				// iterations and is passed unchanged to setShops.
				for(int i=0; shops != null && i<shops.length ; i++){
					Shop s = shops[i];
					// Both coordinates must be numeric text. For example, "41.5" and "2.1" give
					// new LatLng(41.5, 2.1), while a null or non-numeric value makes parseDouble
					// throw.
					s.setPosition(new LatLng(Double.parseDouble(s.getLatitude()), Double.parseDouble(s.getLongitude())));
					shops[i] = s;
				}
				// The same array, now with positions filled in, is set back on the response.
				response.setShops(shops);

				// Fire the Event
				EventBus.getDefault().post(response);
			}

			@Override
			public void failure(Throwable error) {
				// A failure posts a response with status code "-3" and no shops.
				ShopResponse response = new ShopResponse();
				response.setStatusNode(new StatusNode(-3+"", ""));
				EventBus.getDefault().post(response);
			}
		});
	}

}
