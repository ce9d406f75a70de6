/*
 * Sends an unregistration request carrying a GcmID, a membership name and a customer number that
 * the caller provides through setters. fillJSONToPostRequestItem copies these three values into
 * the request at build time. callApisMethod sends it through unregisterGCM, decodes the encrypted
 * reply into an UnRegisterGCMResponse and posts it on the default EventBus. A transport failure
 * posts an UnRegisterGCMResponse that holds only status code "-3".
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
import game.spa.dev.ui.home.responses.UnRegisterGCMResponse;

public class PostUnregisterGCMInteractor extends BaseInteractor {

	// Constructor
	public PostUnregisterGCMInteractor(Context context) {
		super(context);
	}

	// ===========================================================================
	// Private Fields
	// ===========================================================================

	private String gcmId;
	/**
	 * Sent under the lower-case key membershipName.
	 */
	private String membershipName;
	/**
	 * The caller supplies this value; it is not read from Preferences here.
	 */
	private String customerNumber;

	// ===========================================================================
	// Other Methods
	// ===========================================================================

	// Request Props
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {

		// Each value is read at build time, and one that was never set is sent as JSON null.
		jsonObject.addProperty("GcmID", gcmId);
		// This key starts in lower case, unlike GcmID and CustomerNumber.
		jsonObject.addProperty("membershipName",membershipName);
		jsonObject.addProperty("CustomerNumber",customerNumber);

		return jsonObject;
	}

	// Request Method

	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		// The callbacks handle the result of the asynchronous unregisterGCM call.
		this.executeAsynchronously(apiService.unregisterGCM(requestFields), new Callback<GenericResponse>() {

			@Override
			public void success(GenericResponse result) {
				// The encrypted body is decrypted and must parse to a JSON object before Gson maps
				// it onto UnRegisterGCMResponse.
				String decryptedRespnse = androidCryptographyWrapper.decrypt(result.getD());

				JsonParser parser = new JsonParser();
				JsonObject json = (JsonObject)parser.parse(decryptedRespnse);
				
				UnRegisterGCMResponse response = new Gson().fromJson(json, UnRegisterGCMResponse.class);

				// Fire the Event
				EventBus.getDefault().post(response);
			}

			@Override
			public void failure(Throwable error) {
				// Errors become a response with status code "-3" and an empty message.
				UnRegisterGCMResponse response = new UnRegisterGCMResponse();
				response.setStatusNode(new StatusNode(-3+"", ""));
				EventBus.getDefault().post(response);
			}
		});
	}

	// ===========================================================================
	// Getters/Setter
	// ===========================================================================
	public String getGcmId() {
		return gcmId;
	}

	/**
	 * Set before the request is built, since fillJSONToPostRequestItem reads the field then.
	 */
	public void setGcmId(String gcmId) {
		this.gcmId = gcmId;
	}

	public String getMembershipName() {
		return membershipName;
	}

	/**
	 * Only requests built after this call see the new value.
	 */
	public void setMembershipName(String membershipName) {
		this.membershipName = membershipName;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	/**
	 * Sent under the key CustomerNumber; a null value goes out as JSON null.
	 */
	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}
	
	
}
