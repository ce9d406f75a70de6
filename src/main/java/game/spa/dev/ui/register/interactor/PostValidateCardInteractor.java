/*
 * Sends a card-validation request with a single card number and publishes a ValidateCardResponse
 * on the default EventBus. fillJSONToPostRequestItem writes CardNumber into the request object,
 * and callApisMethod posts it through apis.validateCustomerCard. A non-empty reply payload is
 * decrypted, parsed as a JSON object and mapped with Gson, while an empty payload or a failure
 * produces a response with code -3. setCardNumber must be called first, since the field is read
 * both when the request is filled and when the reply arrives.
 */
package game.spa.dev.ui.register.interactor;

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
import game.spa.dev.ui.register.responses.ValidateCardResponse;

public class PostValidateCardInteractor extends BaseInteractor {
    private String cardNumber;

    public PostValidateCardInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject json) {
        json.addProperty("CardNumber", cardNumber);

        return json;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject json) {
        executeAsynchronously(apis.validateCustomerCard(json), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse result) {
                if (result.getD() != null && !result.getD().equalsIgnoreCase("")) {
                    String response = result.getD();
                    String data = androidCryptographyWrapper.decrypt(response);
                    JsonParser jsonParser = new JsonParser();
                    // The cast requires the decrypted text to be a JSON object; an array or
                    // primitive throws here.
                    JsonObject jo = (JsonObject) jsonParser.parse(data);

                    Gson gson = new Gson();
                    ValidateCardResponse loginResponse = gson.fromJson(jo, ValidateCardResponse.class);
                    // The card number is set regardless of the returned status code, so it is
                    // present on every decoded reply.
                    loginResponse.setCardNumber(cardNumber);

                    EventBus.getDefault().post(loginResponse);
                } else {
                    // A missing payload becomes code -3, the same value the failure branch uses.
                    ValidateCardResponse loginResponse = new ValidateCardResponse();
                    loginResponse.setStatusNode(new StatusNode("-3", ""));
                    EventBus.getDefault().post(loginResponse);
                }
            }

            @Override
            public void failure(Throwable e) {

                ValidateCardResponse loginResponse = new ValidateCardResponse();
                loginResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(loginResponse);

            }
        });
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
