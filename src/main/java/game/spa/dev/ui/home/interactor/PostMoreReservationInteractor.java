/*
 * Requests more detail for one reservation, identified by a store code, a locator number and a
 * record id that the caller sets before the request is built. fillJSONToPostRequestItem copies
 * these three values into the request. callApisMethod sends it through moreReservation and posts a
 * ReservationMoreResponse on the default EventBus. On success that response is decrypted and
 * decoded. On failure it holds only status code "-3".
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
import game.spa.dev.ui.home.responses.ReservationMoreResponse;

public class PostMoreReservationInteractor extends BaseInteractor {

	// Constructor
	public PostMoreReservationInteractor(Context context) {
		super(context);
	}

	// ===========================================================================
	// Private Fields
	// ===========================================================================

	private String storeCode;
	/**
	 * Sent under the key LocatorNumber.
	 */
	private String locatorNumber;
	/**
	 * Sent under the key RecordID; the Java name and the wire name differ in case.
	 */
	private String recordId;

	// ===========================================================================
	// Other Methods
	// ===========================================================================

	// Request Props
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {

		// The values are read at build time. Gson's addProperty stores a null String as JsonNull,
		// so a field that was never set is sent as null rather than left out.
		jsonObject.addProperty("StoreCode", storeCode);
		jsonObject.addProperty("LocatorNumber", locatorNumber);
		jsonObject.addProperty("RecordID", recordId);

		return jsonObject;
	}

	// Request Method

	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		// The reply handling below runs when the asynchronous moreReservation call completes.
		this.executeAsynchronously(apiService.moreReservation(requestFields),
				new Callback<GenericResponse>() {

					@Override
					public void success(GenericResponse result) {
						// The encrypted body is decrypted to JSON text, which must parse to an
						// object for the cast below to succeed.
						String decryptedRespnse = androidCryptographyWrapper.decrypt(result.getD());

						JsonParser parser = new JsonParser();
						JsonObject json = (JsonObject) parser.parse(decryptedRespnse);

						// Field names in the decrypted object decide which ReservationMoreResponse
						// fields Gson fills.
						ReservationMoreResponse response = new Gson().fromJson(json, ReservationMoreResponse.class);

						// Fire the Event
						EventBus.getDefault().post(response);
					}

					@Override
					public void failure(Throwable error) {
						// Any transport error becomes a response with status code "-3" and an
						// empty message.
						ReservationMoreResponse response = new ReservationMoreResponse();
						response.setStatusNode(new StatusNode(-3 + "", ""));
						EventBus.getDefault().post(response);
					}
				});
	}

	// ===========================================================================
	// Getters/Setter
	// ===========================================================================
	public String getStoreCode() {
		return storeCode;
	}

	/**
	 * Only requests built after this call see the new value, because fillJSONToPostRequestItem
	 * reads the field when it runs.
	 */
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getLocatorNumber() {
		return locatorNumber;
	}

	/**
	 * Like the other setters, this affects only requests built later.
	 */
	public void setLocatorNumber(String locatorNumber) {
		this.locatorNumber = locatorNumber;
	}

	public String getRecordId() {
		return recordId;
	}

	/**
	 * A value left null is sent as JSON null under RecordID.
	 */
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

}
