/*
 * Asks the server for the wallet's payment status and broadcasts the outcome as a
 * WalletSerivceResponse on the default EventBus. The request JSON is sent unchanged through
 * apis.preValidationPayment. A non-empty encrypted "d" payload is decrypted, parsed as a JSON
 * object and mapped by Gson. An empty payload or a network failure both produce a response
 * carrying StatusNode "-3" with an empty message, so subscribers get the same event type on every
 * path.
 */
package game.spa.dev.ui.wallet_paypal.interactors;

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
import game.spa.dev.ui.wallet_paypal.responses.WalletSerivceResponse;

public class PostWalletActivatedInteractor extends BaseInteractor {

    public PostWalletActivatedInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonToSend) {
        return jsonToSend;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonToSend) {
        executeAsynchronously(apis.preValidationPayment(jsonToSend), new Callback<GenericResponse>() {

            @Override
            public void success(GenericResponse genericResponse) {

                // Null and "" are both treated as no payload; equalsIgnoreCase against "" only
                // tests for emptiness.
                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {

                    JsonObject result = null;

                    JsonParser parser = new JsonParser();

                    result = (JsonObject) parser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                    WalletSerivceResponse walletSerivceResponse = new Gson().fromJson(result, WalletSerivceResponse.class);

                    EventBus.getDefault().post(walletSerivceResponse);

                } else {
                    // Same fallback as the failure path below, so listeners handle an empty reply
                    // and a transport error alike.
                    WalletSerivceResponse walletSerivceResponse = new WalletSerivceResponse();
                    walletSerivceResponse.setStatusNode(new StatusNode("-3", ""));

                    EventBus.getDefault().post(walletSerivceResponse);
                }

            }

            @Override
            public void failure(Throwable error) {

                WalletSerivceResponse walletSerivceResponse = new WalletSerivceResponse();
                walletSerivceResponse.setStatusNode(new StatusNode("-3", ""));

                EventBus.getDefault().post(walletSerivceResponse);
            }
        });
    }
}
