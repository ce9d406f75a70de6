/*
 * Asks the server whether the eSports service is active and posts an EsportsServiceActiveResponse
 * on the default EventBus. No fields are added to the request body, and callApisMethod sends it to
 * isServiceActive through executeAsynchronously. A non-empty encrypted payload is decrypted,
 * parsed as a JSON object and deserialized by Gson. A null or empty payload, or a failed call,
 * produces a response whose status node holds code -3 and an empty message.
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
import game.spa.dev.ui.esports.responses.EsportsServiceActiveResponse;

public class EsportsServiceActiveInteractor extends BaseInteractor {

    public EsportsServiceActiveInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObjectRequest) {
        return jsonObjectRequest;
    }

    @Override
    protected void callApisMethod(Apis services, JsonObject body) {
        executeAsynchronously(services.isServiceActive(body), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                EsportsServiceActiveResponse esportsServiceActiveResponse;
                // Checking null before equalsIgnoreCase avoids calling a method on a missing
                // payload.
                if (genericResponse.getD() == null || genericResponse.getD().equalsIgnoreCase("")) {
                    esportsServiceActiveResponse = new EsportsServiceActiveResponse();
                    esportsServiceActiveResponse.setStatusNode(new StatusNode("-3", ""));
                } else {
                    JsonParser jsonParser = new JsonParser();
                    // Decrypted text must parse to a JSON object, or the cast throws.
                    JsonObject jsonObject = (JsonObject) jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                    Gson gson = new Gson();
                    esportsServiceActiveResponse = gson.fromJson(jsonObject,EsportsServiceActiveResponse.class);
                }
                EventBus.getDefault().post(esportsServiceActiveResponse);
            }

            @Override
            public void failure(Throwable error) {
                // Carries only the -3 status, and the error itself is not passed on.
                EsportsServiceActiveResponse esportsServiceActiveResponse = new EsportsServiceActiveResponse();
                esportsServiceActiveResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(esportsServiceActiveResponse);
            }
        });
    }
}
