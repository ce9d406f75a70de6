/*
 * Builds the login request body from the email and password set on it and sends it through
 * Apis.doLogin asynchronously. Every outcome that reaches a callback is turned into a
 * LoginResponse and posted on the default EventBus. setEmail and setPassword have to be called
 * before the body is filled, because fillJSONToPostRequestItem reads the two fields as they stand
 * at that moment. A reply with data is decrypted, parsed as JSON and mapped by Gson. A reply
 * without data, or a transport failure, becomes a LoginResponse whose status node carries code
 * "-3" and an empty message.
 */
package game.spa.dev.ui.login.interactor;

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
import game.spa.dev.ui.login.responses.LoginResponse;
import game.spa.dev.util.crypto.AndroidCryptographyWrapper;

/**
 * Interactor for the login service
 */
public class PostLoginInteractor extends BaseInteractor {

    /* Variables de la clase */
    private static final String EMAIL = "Email";
    private static final String PASSWORD = "Password";

    private String email, password;

    public PostLoginInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        jsonObject.addProperty(EMAIL, email);
        // The password goes into the body only as the output of crypto520, while the email is sent
        // as given.
        jsonObject.addProperty(PASSWORD, AndroidCryptographyWrapper.crypto520(password));
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.doLogin(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                //manejar la respuesta
                LoginResponse loginResponse;
                // A null or empty getD() value skips decryption and falls through to the "-3"
                // status below, so subscribers still receive a LoginResponse.
                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject decryptedResponse = (JsonObject) jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                    loginResponse = new Gson().fromJson(decryptedResponse, LoginResponse.class);
                }else{
                    loginResponse = new LoginResponse();
                    loginResponse.setStatusNode(new StatusNode("-3", ""));
                }
                EventBus.getDefault().post(loginResponse);
            }

            @Override
            public void failure(Throwable t) {
                //manejar el fallo
                LoginResponse loginResponse = new LoginResponse();
                loginResponse.setStatusNode(new StatusNode("-3",""));
                EventBus.getDefault().post(loginResponse);
            }
        });
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
