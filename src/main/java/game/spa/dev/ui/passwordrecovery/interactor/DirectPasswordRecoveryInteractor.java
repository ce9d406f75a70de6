/*
 * Sends an email, a recovery code and a new password to the direct-recovery endpoint, and
 * publishes the outcome as a DirectPasswordRecoveryResponse on the default EventBus. The presenter
 * sets the three fields and then calls execute. fillJSONToPostRequestItem reads the fields into
 * the request body, and callApisMethod runs the call asynchronously. Each callback posts exactly
 * one response, so subscribers get a result for a success, an empty payload and a failed call
 * alike.
 */
package game.spa.dev.ui.passwordrecovery.interactor;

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
import game.spa.dev.ui.passwordrecovery.responses.DirectPasswordRecoveryResponse;

/**
 * Definición del caso de uso para la interacción entre el presentador y el repositorio de datos (para la recuperación de contraseña mediante código).
 */

public class DirectPasswordRecoveryInteractor extends BaseInteractor {

    private String email;
    private String code;
    private String password;

    public DirectPasswordRecoveryInteractor(final Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(final JsonObject request) {
        // The fields are read when the body is built, so the setters must be called first. A field
        // that was never set goes into the body as JSON null.
        request.addProperty("Email", email);
        request.addProperty("Code", code);
        request.addProperty("Password", password);
        return request;
    }

    @Override
    protected void callApisMethod(final Apis api, final JsonObject jsonRequest) {
        executeAsynchronously(api.directRecoverPassword(jsonRequest), new Callback<GenericResponse>() {
            @Override
            public void success(final GenericResponse genericResponse) {
                final DirectPasswordRecoveryResponse directPasswordRecoveryResponse;

                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {
                    // The payload in d is decrypted by the inherited wrapper and parsed. It must
                    // be a JSON object for the cast to succeed before Gson maps it into the
                    // response.
                    directPasswordRecoveryResponse = new Gson().fromJson((JsonObject) new JsonParser().parse(androidCryptographyWrapper.decrypt(genericResponse.getD())), DirectPasswordRecoveryResponse.class);
                } else {
                    directPasswordRecoveryResponse = new DirectPasswordRecoveryResponse();
                    // A null or empty payload gets status code -3, the same as a failed call. The
                    // presenters treat only code 0 as success and pass any other code to
                    // showErrorMessage.
                    directPasswordRecoveryResponse.setStatusNode(new StatusNode("-3", ""));
                }

                EventBus.getDefault().post(directPasswordRecoveryResponse);
            }

            @Override
            public void failure(final Throwable throwable) {
                final DirectPasswordRecoveryResponse response = new DirectPasswordRecoveryResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }
}
