/*
 * Sends a mobile number to the wallet SMS confirmation endpoint and posts a
 * SmsWalletActivationResponse on the default EventBus. Call setMobileNumber before the body is
 * filled, because fillJSONToPostRequestItem copies the field into "MobileNumber" and stores a JSON
 * null if it is unset. On success the encrypted payload is decrypted, parsed and mapped by Gson
 * into the response. On transport failure a response with status code "-3" is posted instead.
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
import game.spa.dev.ui.home.responses.SmsWalletActivationResponse;

public class SmsWalletActivationInteractor extends BaseInteractor {

    private String mobileNumber;

    public SmsWalletActivationInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonToPostRequest) {
        jsonToPostRequest.addProperty("MobileNumber", mobileNumber);
        return jsonToPostRequest;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonToPostRequest) {
        executeAsynchronously(apis.sendWalletSMSConfirmation(jsonToPostRequest), new Callback<GenericResponse>() {

            @Override
            public void success(GenericResponse gResponse) {

                JsonParser parser = new JsonParser();
                // The payload is passed to decrypt exactly as received, with no null or empty
                // test. The cast then requires the decrypted text to be a JSON object, or
                // ClassCastException leaves the callback before anything is posted.
                JsonObject o = (JsonObject) parser.parse(androidCryptographyWrapper.decrypt(gResponse.getD()));

                SmsWalletActivationResponse smsWalletActivationResponse = new Gson().fromJson(o, SmsWalletActivationResponse.class);

                EventBus.getDefault().post(smsWalletActivationResponse);

            }

            @Override
            public void failure(Throwable throwable) {
                // Builds an empty response whose only content is the status node with code "-3"
                // and an empty message, so subscribers still get an event when the request fails.
                SmsWalletActivationResponse response = new SmsWalletActivationResponse();
                response.setStatusNode(new StatusNode("-3", ""));

                EventBus.getDefault().post(response);
            }
        });
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
