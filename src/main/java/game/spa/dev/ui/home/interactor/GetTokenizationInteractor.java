/*
 * Requests tokenization data and posts the decoded GetTokenizationResponse on the default
 * EventBus. fillJSONToPostRequestItem adds nothing, so the body goes out as received. A null or
 * empty d payload and a transport failure both end in createResponseError, so subscribers see
 * status "-3" in either case. Otherwise the payload is decrypted, parsed as a JSON object and
 * mapped by Gson.
 */
package game.spa.dev.ui.home.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;
import game.spa.dev.ui.home.responses.GetTokenizationResponse;

public class GetTokenizationInteractor extends BaseInteractor {

    public GetTokenizationInteractor(Context context){
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        // No fields are added; the object is returned unchanged.
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.getTokenization(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                // equalsIgnoreCase("") matches only the zero-length string, so a payload made only
                // of whitespace still goes on to decryption and parsing.
                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                    Gson gson = new Gson();
                    GetTokenizationResponse getTokenizationResponse = gson.fromJson((JsonObject) o, GetTokenizationResponse.class);
                    EventBus.getDefault().post(getTokenizationResponse);
                } else {
                    createResponseError();
                }
            }

            @Override
            public void failure(Throwable t) {
                createResponseError();
            }
        });
    }

    /**
     * Posts a response with status code "-3" and nothing else set.
     */
    private void createResponseError(){
        // Both the empty-payload path and the failure path call this, so the two cases cannot be
        // told apart by subscribers.
        GetTokenizationResponse response = new GetTokenizationResponse();
        response.setStatusNode(new StatusNode("-3",""));
        EventBus.getDefault().post(response);
    }

}
