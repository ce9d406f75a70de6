/*
 * Requests an order number from the server through apis.getMobileOrderNumber and broadcasts the
 * reply as a WalletInvoiceNumberResponse on the default EventBus. The request JSON goes out
 * unchanged. A non-empty "d" payload is decrypted, parsed as a JSON object and mapped with Gson.
 * An empty payload or a failed call instead yields a response whose StatusNode has code "-3" and
 * an empty message, matching the other wallet interactors.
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
import game.spa.dev.ui.wallet_paypal.responses.WalletInvoiceNumberResponse;

public class PostWalletGetInvoiceNumberInteractor extends BaseInteractor {

    public PostWalletGetInvoiceNumberInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonToSend) {
        // The order number request needs no extra fields.
        return jsonToSend;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonToSend) {
        executeAsynchronously(apis.getMobileOrderNumber(jsonToSend), new Callback<GenericResponse>() {

            @Override
            public void success(GenericResponse genericResponse) {
                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {

                    JsonObject result = null;

                    JsonParser parser = new JsonParser();

                    // The cast expects the decrypted text to be a JSON object; a JSON array or
                    // primitive would throw ClassCastException here.
                    result = (JsonObject) parser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                    WalletInvoiceNumberResponse serialNoResponse = new Gson().fromJson(result, WalletInvoiceNumberResponse.class);

                    EventBus.getDefault().post(serialNoResponse);

                } else {

                    WalletInvoiceNumberResponse confirmResponse = new WalletInvoiceNumberResponse();

                    confirmResponse.setStatusNode(new StatusNode("-3", ""));

                    EventBus.getDefault().post(confirmResponse);
                }
            }

            @Override
            public void failure(Throwable error) {
                // The Throwable's details are not forwarded; subscribers see only the "-3" status.
                WalletInvoiceNumberResponse confirmResponse = new WalletInvoiceNumberResponse();

                confirmResponse.setStatusNode(new StatusNode("-3", ""));

                EventBus.getDefault().post(confirmResponse);
            }
        });
    }
}
