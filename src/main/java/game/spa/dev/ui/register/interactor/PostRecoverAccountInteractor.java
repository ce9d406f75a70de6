/*
 * Sends an account-recovery request carrying an email and a card number, and publishes a
 * RecoverAccountResponse on the default EventBus. fillJSONToPostRequestItem copies both fields
 * into the request object, and callApisMethod posts it through apis.recoverAccount. The reply
 * payload is decrypted, parsed and mapped with Gson, while empty payloads and transport failures
 * both become a response with code -3. Both setters should run before the request is filled.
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
import game.spa.dev.ui.register.responses.RecoverAccountResponse;

public class PostRecoverAccountInteractor extends BaseInteractor {
    private String email;
    private String cardNumber;

    public PostRecoverAccountInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject json) {
        json.addProperty("Email", email);
        json.addProperty("CardNumber", cardNumber);

        return json;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject json) {
        executeAsynchronously(apis.recoverAccount(json), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse result) {
                // Only a non-empty d payload is decoded; null or empty falls to the -3 branch
                // below.
                if (result.getD() != null && !result.getD().equalsIgnoreCase("")) {
                    String response = result.getD();
                    String data = androidCryptographyWrapper.decrypt(response);
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jo = (JsonObject) jsonParser.parse(data);

                    Gson gson = new Gson();
                    RecoverAccountResponse recoverAccountResponse = gson.fromJson(jo, RecoverAccountResponse.class);
                    // Success is read from the status node code, which must be numeric for
                    // parseInt; only when it is 0 is the requested email attached to the response.
                    if (Integer.parseInt(recoverAccountResponse.getStatusNode().getCode()) == 0) {
                        recoverAccountResponse.setEmail(email);
                    }

                    EventBus.getDefault().post(recoverAccountResponse);
                } else {
                    // The synthesized response carries code -3 with an empty message, which
                    // RecoverAccountPresenter turns into showErrorMessage(-3).
                    RecoverAccountResponse loginResponse = new RecoverAccountResponse();
                    loginResponse.setStatusNode(new StatusNode("-3", ""));
                    EventBus.getDefault().post(loginResponse);
                }
            }

            @Override
            public void failure(Throwable e) {


                // A transport failure builds the same -3 response as an empty payload.
                RecoverAccountResponse loginResponse = new RecoverAccountResponse();
                loginResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(loginResponse);
            }
        });
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
