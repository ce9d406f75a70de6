/*
 * Requests the user's credit balance status and posts a CreditsGetBalanceStatusResponse on the
 * default EventBus. The request body passes through unchanged, and callApisMethod sends it to
 * creditsGetBalanceStatus via executeAsynchronously. On success, a non-empty payload is decrypted
 * with the inherited androidCryptographyWrapper, parsed into a JsonObject and mapped by Gson onto
 * the response class. A missing or empty payload, or a transport failure, produces a response
 * whose status node is code -3 with an empty message.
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
import game.spa.dev.ui.esports.responses.CreditsGetBalanceStatusResponse;

public class CreditsGetBalanceStatusInteractor extends BaseInteractor {

    public CreditsGetBalanceStatusInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObjectRequest) {
        return jsonObjectRequest;
    }

    @Override
    protected void callApisMethod(Apis services, JsonObject body) {
        executeAsynchronously(services.creditsGetBalanceStatus(body), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                CreditsGetBalanceStatusResponse creditsGetBalanceStatusResponse;
                // An empty reply is treated like a failure rather than handed to the parser.
                if (genericResponse.getD() == null || genericResponse.getD().equalsIgnoreCase("")) {
                    creditsGetBalanceStatusResponse = new CreditsGetBalanceStatusResponse();
                    creditsGetBalanceStatusResponse.setStatusNode(new StatusNode("-3", ""));
                } else {
                    JsonParser jsonParser = new JsonParser();
                    // Decryption must yield JSON object text, because the result is cast to
                    // JsonObject.
                    JsonObject jsonObject = (JsonObject) jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                    Gson gson = new Gson();
                    creditsGetBalanceStatusResponse = gson.fromJson(jsonObject,CreditsGetBalanceStatusResponse.class);
                }
                EventBus.getDefault().post(creditsGetBalanceStatusResponse);
            }

            @Override
            public void failure(Throwable error) {
                // The Throwable is dropped, and only the fixed -3 status reaches subscribers.
                CreditsGetBalanceStatusResponse creditsGetBalanceStatusResponse = new CreditsGetBalanceStatusResponse();;
                creditsGetBalanceStatusResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(creditsGetBalanceStatusResponse);
            }
        });
    }
}
