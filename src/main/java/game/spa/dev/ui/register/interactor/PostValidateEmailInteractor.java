/*
 * Sends an email-validation request for an email and customer card pair and publishes a
 * ValidateEmailResponse on the default EventBus. fillJSONToPostRequestItem adds both fields, and
 * callApisMethod posts them through apis.validateCustomerEmail. On a decoded reply with status
 * code 0, the profile is read from the raw parsed object, and the sent email and card are copied
 * onto the response. Empty payloads and transport failures both yield code -3. Both setters must
 * run before the request is filled.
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
import game.spa.dev.ui.register.responses.ValidateEmailResponse;

public class PostValidateEmailInteractor extends BaseInteractor {
    private String customerCard;
    private String email;

    public PostValidateEmailInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject json) {
        json.addProperty("CustomerCard", customerCard);
        json.addProperty("Email", email);

        return json;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject json) {
        executeAsynchronously(apis.validateCustomerEmail(json), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse result) {
                if (result.getD() != null && !result.getD().equalsIgnoreCase("")) {
                    String response = result.getD();
                    String data = androidCryptographyWrapper.decrypt(response);
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jo = (JsonObject) jsonParser.parse(data);

                    Gson gson = new Gson();
                    ValidateEmailResponse loginResponse = gson.fromJson(jo, ValidateEmailResponse.class);

                    // The status code must be numeric, or parseInt throws before anything is
                    // posted.
                    if (Integer.parseInt(loginResponse.getStatusNode().getCode()) == 0) {
                        // Profile is read from the parsed JSON directly rather than through the
                        // Gson mapping; a reply with code 0 must contain a Profile member, or get
                        // returns null and getAsString throws.
                        loginResponse.setProfile(jo.get("Profile").getAsString());
                        loginResponse.setEmail(email);
                        // The card sent as CustomerCard is stored on the response as its card
                        // number.
                        loginResponse.setCardNumber(customerCard);
                    }

                    EventBus.getDefault().post(loginResponse);
                } else {
                    // An absent or empty payload yields code -3, matching the failure branch.
                    ValidateEmailResponse loginResponse = new ValidateEmailResponse();
                    loginResponse.setStatusNode(new StatusNode("-3", ""));
                    EventBus.getDefault().post(loginResponse);
                }
            }

            @Override
            public void failure(Throwable e) {


                ValidateEmailResponse loginResponse = new ValidateEmailResponse();
                loginResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(loginResponse);
            }
        });
    }

    public void setCustomerCard(String customerCard) {
        this.customerCard = customerCard;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
