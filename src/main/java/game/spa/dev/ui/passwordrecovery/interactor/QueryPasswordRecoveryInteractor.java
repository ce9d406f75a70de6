/*
 * Asks the server to start password recovery for one email, and publishes the result as a
 * QueryPasswordRecoveryResponse on the default EventBus. The presenter sets the email and then
 * calls execute. fillJSONToPostRequestItem puts the email in the body under Email, and
 * callApisMethod calls queryRecoverPassword asynchronously.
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
import game.spa.dev.ui.passwordrecovery.responses.QueryPasswordRecoveryResponse;

/**
 * Definición del caso de uso para la interacción entre el presentador y el repositorio de datos (para el recovery del password por email ).
 */

public class QueryPasswordRecoveryInteractor extends BaseInteractor {

    private String email;

    public QueryPasswordRecoveryInteractor(final Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(final JsonObject request) {
        // The email is read when the body is built, so setEmail must come before execute. If it
        // was never set, Gson adds JSON null.
        request.addProperty("Email", email);
        return request;
    }

    @Override
    protected void callApisMethod(final Apis api, final JsonObject jsonRequest) {
        executeAsynchronously(api.queryRecoverPassword(jsonRequest), new Callback<GenericResponse>() {
            @Override
            public void success(final GenericResponse genericResponse) {
                final QueryPasswordRecoveryResponse queryPasswordRecoveryResponse;

                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {
                    // d is decrypted, parsed and cast to JsonObject before Gson fills the
                    // response, so the status node here comes from the server.
                    queryPasswordRecoveryResponse = new Gson().fromJson((JsonObject) new JsonParser().parse(androidCryptographyWrapper.decrypt(genericResponse.getD())), QueryPasswordRecoveryResponse.class);
                } else {
                    queryPasswordRecoveryResponse = new QueryPasswordRecoveryResponse();
                    queryPasswordRecoveryResponse.setStatusNode(new StatusNode("-3", ""));
                }

                EventBus.getDefault().post(queryPasswordRecoveryResponse);
            }

            @Override
            public void failure(final Throwable throwable) {
                final QueryPasswordRecoveryResponse response = new QueryPasswordRecoveryResponse();
                // A failed call and an empty payload both post status -3. The presenter's
                // processEvent therefore sends that code to showErrorMessage instead of
                // getResponse.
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
}
