/*
 * Sends a bind-user request built from four values stored through the setters, and publishes the
 * outcome as a BindUserResponse on the default EventBus. fillJSONToPostRequestItem writes the
 * fields into the request object, and callApisMethod sends it through apis.bindUser and turns the
 * callback into a response. The fields persist on the instance, so the setters must be called
 * before the request is filled, and a reused instance sends its earlier values unless they are set
 * again.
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
import game.spa.dev.ui.register.responses.BindUserResponse;
import game.spa.dev.util.crypto.AndroidCryptographyWrapper;

public class PostBindUserInteractor extends BaseInteractor {
    private String dni;
    private String customerCard;
    private String email;
    private String password;

    public PostBindUserInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject json) {
        json.addProperty("NIF", dni);
        json.addProperty("CustomerCard", customerCard);
        json.addProperty("Email", email);
        // The password is not sent as given: it goes through crypto520 first, and only that result
        // enters the request.
        json.addProperty("Password", AndroidCryptographyWrapper.crypto520(password));

        return json;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject json) {
        executeAsynchronously(apis.bindUser(json), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse result) {
                // An absent or empty d payload is handled the same as a transport failure and
                // yields a response with status code -3.
                if (result.getD() != null && !result.getD().equalsIgnoreCase("")) {
                    String response = result.getD();
                    // The payload is decrypted with the inherited androidCryptographyWrapper and
                    // must parse to a JSON object, or the cast throws.
                    String data = androidCryptographyWrapper.decrypt(response);
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jo = (JsonObject) jsonParser.parse(data);

                    Gson gson = new Gson();
                    BindUserResponse automaticAfiluationResponse = gson.fromJson(jo, BindUserResponse.class);
                    // Success is judged here by getResult rather than by the status node code, and
                    // a non-numeric result makes parseInt throw. Only on 0 is the email that was
                    // sent copied onto the response.
                    if (Integer.parseInt(automaticAfiluationResponse.getResult()) == 0) {
                        automaticAfiluationResponse.setEmail(email);
                    }


                    EventBus.getDefault().post(automaticAfiluationResponse);
                } else {
                    BindUserResponse loginResponse = new BindUserResponse();
                    // Code -3 marks a local failure; BindUserPresenter.processEvent sees that it
                    // is not 0 and calls showErrorMessage(-3).
                    loginResponse.setStatusNode(new StatusNode("-3", ""));
                    EventBus.getDefault().post(loginResponse);
                }
            }

            @Override
            public void failure(Throwable e) {

                // A transport failure posts the same -3 response as an empty payload, so listeners
                // cannot tell the two apart.
                BindUserResponse loginResponse = new BindUserResponse();
                loginResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(loginResponse);

            }
        });
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCustomerCard(String customerCard) {
        this.customerCard = customerCard;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
