/*
 * Sends a purchase UID and a tokenization UID to the setTokenization endpoint and posts a
 * SetTokenizationResponse on the default EventBus. Set both UIDs before the body is filled;
 * fillJSONToPostRequestItem copies them into "PurchaseUID" and "TokenizationUID", and an unset one
 * becomes a JSON null. callApisMethod runs the call asynchronously and maps a non-empty encrypted
 * payload through decryption, parsing and Gson. An empty payload and a transport failure both go
 * through createErrorResponse, so the error event is built in one place.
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
import game.spa.dev.ui.home.responses.SetTokenizationResponse;

public class SetTokenizationInteractor extends BaseInteractor {
    private String purchaseUID;
    private String tokenizationUID;

    public SetTokenizationInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonToPostRequest) {
        jsonToPostRequest.addProperty("PurchaseUID", purchaseUID);
        jsonToPostRequest.addProperty("TokenizationUID", tokenizationUID);
        return jsonToPostRequest;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonToPostRequest) {
        executeAsynchronously(apis.setTokenization(jsonToPostRequest), new Callback<GenericResponse>() {

            @Override
            public void success(GenericResponse genericResponse) {

                // Null is checked before equalsIgnoreCase to avoid calling it on null; a
                // zero-length payload is treated like a failure instead of being decrypted.
                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {
                    JsonParser parser = new JsonParser();
                    // The cast requires the decrypted text to be a JSON object; otherwise
                    // ClassCastException leaves the callback with nothing posted.
                    JsonObject decryptData = (JsonObject) parser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                    SetTokenizationResponse response = new Gson().fromJson(decryptData, SetTokenizationResponse.class);

                    EventBus.getDefault().post(response);
                } else {
                    createErrorResponse();
                }
            }

            @Override
            public void failure(Throwable throwable) {
                createErrorResponse();
            }
        });
    }


    /**
     * Shared by the empty-payload branch and the failure callback. It posts a fresh response whose
     * status node has code "-3" and an empty message, so subscribers receive one
     * SetTokenizationResponse in either case.
     */
    private void createErrorResponse() {
        SetTokenizationResponse response = new SetTokenizationResponse();
        response.setStatusNode(new StatusNode("-3", ""));

        EventBus.getDefault().post(response);
    }

    public String getPurchaseUID() {
        return purchaseUID;
    }

    public void setPurchaseUID(String purchaseUID) {
        this.purchaseUID = purchaseUID;
    }

    public String getTokenizationUID() {
        return tokenizationUID;
    }

    public void setTokenizationUID(String tokenizationUID) {
        this.tokenizationUID = tokenizationUID;
    }
}
