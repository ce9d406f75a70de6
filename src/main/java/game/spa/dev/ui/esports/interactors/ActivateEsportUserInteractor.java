/*
 * Asks the server to activate the eSports user and posts an ActivateEsportUserResponse on the
 * default EventBus for each reply or failure. It adds no request fields of its own: the override
 * hands back the object it receives unchanged, and callApisMethod sends that body to
 * activateEsportUser through executeAsynchronously. A non-empty encrypted payload is decrypted,
 * parsed as a JSON object and mapped by Gson. An empty payload or a failed call yields a response
 * with status code -3 and an empty message.
 */
package game.spa.dev.ui.esports.interactors;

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
import game.spa.dev.ui.esports.responses.ActivateEsportUserResponse;

public class ActivateEsportUserInteractor extends BaseInteractor {

    public ActivateEsportUserInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObjectRequest) {
        // Returned as given, so the body holds only what was already placed in it before this
        // call.
        return jsonObjectRequest;
    }

    @Override
    protected void callApisMethod(Apis services, JsonObject body) {
        executeAsynchronously(services.activateEsportUser(body), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                ActivateEsportUserResponse activateEsportUserResponse;
                // Checking null first keeps equalsIgnoreCase from being called on a missing
                // payload.
                if (genericResponse.getD() == null || genericResponse.getD().equalsIgnoreCase("")) {
                    activateEsportUserResponse = new ActivateEsportUserResponse();
                    activateEsportUserResponse.setStatusNode(new StatusNode("-3", ""));
                } else {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                    Gson gson = new Gson();
                    activateEsportUserResponse = gson.fromJson(jsonObject,ActivateEsportUserResponse.class);
                }
                EventBus.getDefault().post(activateEsportUserResponse);
            }

            @Override
            public void failure(Throwable error) {
                // Same -3 status as an empty payload, so the presenter's non-zero branch covers
                // both.
                ActivateEsportUserResponse activateEsportUserResponse = new ActivateEsportUserResponse();;
                activateEsportUserResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(activateEsportUserResponse);
            }
        });
    }
}
