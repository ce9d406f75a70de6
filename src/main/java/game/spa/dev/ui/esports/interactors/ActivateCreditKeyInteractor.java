/*
 * Sends a credit key to the server and turns the reply into an ActivateCreditKeyResponse posted on
 * the default EventBus. The caller sets the key with setKeyCode, and the request-body override
 * copies it into the JSON as KeyCode. callApisMethod then runs the activateCreditKey call through
 * executeAsynchronously. Each callback posts exactly one response object: a decrypted and
 * deserialized one for a non-empty reply, or one carrying status -3 otherwise.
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
import game.spa.dev.ui.esports.responses.ActivateCreditKeyResponse;

public class ActivateCreditKeyInteractor extends BaseInteractor {

    /**
     * Kept between calls, and ActivateCreditKeyPresenter sets it right before each execute, so the
     * body carries the latest key; if it is null, Gson adds KeyCode as a JSON null.
     */
    private String keyCode;

    public ActivateCreditKeyInteractor (Context context) {
        super(context);
    }

    public void setKeyCode (String keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObjectRequest) {
        jsonObjectRequest.addProperty("KeyCode", keyCode);
        return jsonObjectRequest;
    }

    @Override
    protected void callApisMethod(Apis services, JsonObject body) {
        executeAsynchronously(services.activateCreditKey(body), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                ActivateCreditKeyResponse activateCreditKeyResponse;
                // A null payload and an empty string both count as no data and get the same -3
                // status as a failed call, so subscribers cannot tell these cases apart.
                if (genericResponse.getD() == null || genericResponse.getD().equalsIgnoreCase("")) {
                    activateCreditKeyResponse = new ActivateCreditKeyResponse();
                    activateCreditKeyResponse.setStatusNode(new StatusNode("-3", ""));
                } else {
                    JsonParser jsonParser = new JsonParser();
                    // The payload is encrypted text, and its decrypted form must parse to a JSON
                    // object or this cast fails.
                    JsonObject jsonObject = (JsonObject) jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                    Gson gson = new Gson();
                    activateCreditKeyResponse = gson.fromJson(jsonObject,ActivateCreditKeyResponse.class);
                }
                EventBus.getDefault().post(activateCreditKeyResponse);
            }

            @Override
            public void failure(Throwable error) {
                // Built like the empty-payload case, so presenters only ever see a status code and
                // never the Throwable.
                ActivateCreditKeyResponse activateCreditKeyResponse = new ActivateCreditKeyResponse();;
                activateCreditKeyResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(activateCreditKeyResponse);
            }
        });
    }
}
