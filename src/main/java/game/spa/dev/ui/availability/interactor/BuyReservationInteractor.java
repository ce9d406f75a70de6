/*
 * Asks the server to buy a reservation and broadcasts the outcome as a BuyReservationResponse.
 * Callers set the SKU, center and campaign id first. fillJSONToPostRequestItem copies them into
 * the request JSON, and callApisMethod sends it through apis.buyReservation. The result arrives
 * asynchronously. A success payload is decrypted, parsed and posted on the default EventBus. A
 * failure posts a response that carries only a status node, so subscribers get the same event type
 * in both cases.
 */
package game.spa.dev.ui.availability.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;
import game.spa.dev.ui.availability.responses.BuyReservationResponse;

public class BuyReservationInteractor extends BaseInteractor {
    private String productSku;
    private String center;
    private String campaignId;

    public BuyReservationInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject dataJSONObject) {
        // Keys are written under the names the request uses; addProperty stores a null field as a
        // JSON null instead of leaving the key out.
        dataJSONObject.addProperty("SKU", productSku);
        dataJSONObject.addProperty("center", center);
        dataJSONObject.addProperty("CampaignID", campaignId);
        return dataJSONObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObjectToCrypt) {
        executeAsynchronously(apis.buyReservation(jsonObjectToCrypt), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                // The d field of the body holds an encrypted JSON string, and the cast below
                // throws if it decodes to anything other than a JSON object.
                String response = androidCryptographyWrapper.decrypt(genericResponse.getD());
                JsonElement jsonElement = new JsonParser().parse(response);
                JsonObject jsonObject = (JsonObject) jsonElement;
                Gson gson = new Gson();
                BuyReservationResponse buyReservationResponse = gson.fromJson(jsonObject, BuyReservationResponse.class);
                EventBus.getDefault().post(buyReservationResponse);
            }

            @Override
            public void failure(Throwable e) {
                BuyReservationResponse buyReservationResponse = new BuyReservationResponse();
                // No server data exists here, so subscribers recognize this built response by
                // status code "-3" with an empty message.
                buyReservationResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(buyReservationResponse);
            }
        });
    }

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }
}
