/*
 * Confirms a completed PayPal payment with the server and broadcasts the result as a
 * WalletConfirmResponse on the default EventBus. setData must be called first with the raw PayPal
 * result JSON, because fillJSONToPostRequestItem reads the data field to build the request. That
 * method keeps the raw string and copies selected parts of the parsed PayPalResponse into typed
 * fields. callApisMethod posts the JSON through apis.confirmPayment, then decrypts and maps a
 * non-empty "d" payload. It posts a "-3" StatusNode instead when the payload is empty or the call
 * fails.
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
import game.spa.dev.ui.wallet_paypal.responses.PayPalResponse;
import game.spa.dev.ui.wallet_paypal.responses.WalletConfirmResponse;

public class PostWalletConfirmationInteractor extends BaseInteractor {

    /**
     * Raw PayPal result JSON string, set by setData and read only when the request body is built.
     */
    private String data;

    public PostWalletConfirmationInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonToSend) {

        // The unparsed string goes first, so the server receives the original text alongside the
        // fields extracted below.
        jsonToSend.addProperty("RawPaypalResponse", data);

        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        PayPalResponse payPalResponse = gson.fromJson(data, PayPalResponse.class);

        if (payPalResponse.getPayment() != null && payPalResponse.getPayment().getAmount() != null) {
            // Serializing to a JSON string and re-parsing turns the amount object into a
            // JsonElement tree that can be nested under "amount".
            jsonToSend.add("amount", parser.parse(gson.toJson(payPalResponse.getPayment().getAmount())));
        }

        // This line has no null guard: a null invoice number serializes to "null" and is added as
        // a JSON null.
        jsonToSend.add("invoiceNumber", parser.parse(gson.toJson(payPalResponse.getInvoiceNumber())));

        if (payPalResponse.getClient() != null) {

            // Only non-null client fields are copied, but the object is attached even when all
            // four are null, giving "client": {}.
            JsonObject client = new JsonObject();

            if (payPalResponse.getClient().getEnvironment() != null) {
                client.addProperty("environment", payPalResponse.getClient().getEnvironment());
            }

            if (payPalResponse.getClient().getPaypalSdkVersion() != null) {
                client.addProperty("paypalSdkVersion", payPalResponse.getClient().getPaypalSdkVersion());
            }

            if (payPalResponse.getClient().getPlatform() != null) {
                client.addProperty("platform", payPalResponse.getClient().getPlatform());
            }

            if (payPalResponse.getClient().getProductName() != null) {
                client.addProperty("productName", payPalResponse.getClient().getProductName());
            }

            jsonToSend.add("client", client);
        }

        if (payPalResponse.getResponse() != null) {

            // Follows the same rule as client: a present response yields a "response" object
            // holding only its non-null createTime, id, intent and state.
            JsonObject response = new JsonObject();

            if (payPalResponse.getResponse().getCreateTime() != null) {
                response.addProperty("createTime", payPalResponse.getResponse().getCreateTime());
            }

            if (payPalResponse.getResponse().getId() != null) {
                response.addProperty("id", payPalResponse.getResponse().getId());
            }

            if (payPalResponse.getResponse().getIntent() != null) {
                response.addProperty("intent", payPalResponse.getResponse().getIntent());
            }

            if (payPalResponse.getResponse().getState() != null) {
                response.addProperty("state", payPalResponse.getResponse().getState());
            }

            jsonToSend.add("response", response);
        }

        if (payPalResponse.getResponseType() != null) {
            jsonToSend.add("responseType", parser.parse(gson.toJson(payPalResponse.getResponseType())));
        }

        return jsonToSend;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonToSend) {
        executeAsynchronously(apis.confirmPayment(jsonToSend), new Callback<GenericResponse>() {

            @Override
            public void success(GenericResponse genericResponse) {

                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {

                    JsonObject result = null;

                    JsonParser parser = new JsonParser();

                    result = (JsonObject) parser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                    WalletConfirmResponse confirmResponse = new Gson().fromJson(result, WalletConfirmResponse.class);

                    EventBus.getDefault().post(confirmResponse);

                } else {
                    WalletConfirmResponse confirmResponse = new WalletConfirmResponse();

                    confirmResponse.setStatusNode(new StatusNode("-3", ""));

                    EventBus.getDefault().post(confirmResponse);
                }

            }

            @Override
            public void failure(Throwable error) {

                WalletConfirmResponse confirmResponse = new WalletConfirmResponse();

                confirmResponse.setStatusNode(new StatusNode("-3", ""));

                EventBus.getDefault().post(confirmResponse);
            }
        });
    }

    /**
     * Must run before execute; WalletPresenter.postWalletConfirm keeps this order.
     */
    public void setData(String data) {
        this.data = data;
    }
}
