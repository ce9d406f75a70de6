/*
 * Fetches one page of credit movements and posts a CreditsGetMovementsResponse on the default
 * EventBus. The presenter sets the page number, the body override writes it as "page", and
 * callApisMethod sends the body to creditsGetMovements through executeAsynchronously. A non-empty
 * encrypted payload is decrypted, parsed and mapped by Gson. An empty payload or a failed call
 * yields a response with status -3.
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
import game.spa.dev.ui.esports.responses.CreditsGetMovementsResponse;

public class CreditsGetMovementsInteractor extends BaseInteractor {

    /**
     * Defaults to 0 until setPage is called, and the value persists across executions until it is
     * set again.
     */
    private int page;

    public CreditsGetMovementsInteractor(Context context) {
        super(context);
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObjectRequest) {
        // For example, getMovements(2) in the presenter leads to the body gaining "page": 2 as a
        // JSON number.
        jsonObjectRequest.addProperty("page", page);
        return jsonObjectRequest;
    }

    @Override
    protected void callApisMethod(Apis services, JsonObject body) {
        executeAsynchronously(services.creditsGetMovements(body), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                CreditsGetMovementsResponse creditsGetMovementsResponse;
                // Null or empty payloads get the synthetic -3 status instead of being parsed.
                if (genericResponse.getD() == null || genericResponse.getD().equalsIgnoreCase("")) {
                    creditsGetMovementsResponse = new CreditsGetMovementsResponse();
                    creditsGetMovementsResponse.setStatusNode(new StatusNode("-3", ""));
                } else {
                    JsonParser jsonParser = new JsonParser();
                    // The decrypted text must be a JSON object for the cast to hold.
                    JsonObject jsonObject = (JsonObject) jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                    Gson gson = new Gson();
                    creditsGetMovementsResponse = gson.fromJson(jsonObject,CreditsGetMovementsResponse.class);
                }
                EventBus.getDefault().post(creditsGetMovementsResponse);
            }

            @Override
            public void failure(Throwable error) {
                // Uses the same -3 status as the empty case, so the error path needs only one
                // code.
                CreditsGetMovementsResponse creditsGetMovementsResponse = new CreditsGetMovementsResponse();;
                creditsGetMovementsResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(creditsGetMovementsResponse);
            }
        });
    }
}
