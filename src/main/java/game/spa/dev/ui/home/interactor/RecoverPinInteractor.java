/*
 * Asks the server to recover the PIN for the e-mail stored in Preferences and posts a
 * RecoverPinResponse on the default EventBus. No setter is needed, since the e-mail is read from
 * Preferences each time the body is filled. callApisMethod runs recoverPin asynchronously. A
 * non-empty encrypted payload is decrypted, parsed and mapped by Gson. A null or empty payload and
 * a transport failure each post a response with status code "-3".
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
import game.spa.dev.ui.home.responses.RecoverPinResponse;
import game.spa.dev.util.Preferences;

public class RecoverPinInteractor extends BaseInteractor {

    public RecoverPinInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject propertiesJSON) {
        // Uses the e-mail stored when the body is built, so a change saved in Preferences before
        // this call is what the server receives.
        propertiesJSON.addProperty("Email", Preferences.getInstance(context).getEmailUser());
        return propertiesJSON;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonToPostRequest) {
        executeAsynchronously(apis.recoverPin(jsonToPostRequest), new Callback<GenericResponse>() {

            @Override
            public void success(GenericResponse genericResponse) {

                // Null is tested first so equalsIgnoreCase never runs on null. Comparing with ""
                // ignoring case is the same as an exact empty check, so only a zero-length payload
                // takes the else branch.
                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {
                    JsonParser parser = new JsonParser();
                    // The decrypted text must be a JSON object, or the cast throws before any
                    // event is posted.
                    JsonObject decryptData = (JsonObject) parser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                    RecoverPinResponse response = new Gson().fromJson(decryptData, RecoverPinResponse.class);

                    EventBus.getDefault().post(response);
                } else {
                    RecoverPinResponse response = new RecoverPinResponse();
                    response.setStatusNode(new StatusNode("-3", ""));

                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failure(Throwable throwable) {
                RecoverPinResponse recoverPinResponse = new RecoverPinResponse();
                recoverPinResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(recoverPinResponse);
            }
        });
    }
}
