/*
 * Sends the rental-stock request for one store and one product. The presenter first calls
 * setStoreCode and setSku; fillJSONToPostRequestItem then adds both to the request object, and
 * callApisMethod sends it asynchronously through apis.getRentInfo. On success the encrypted
 * payload is decrypted, parsed into a RentInfoResponse and posted on the event bus. On failure a
 * response with status "-3" is posted instead, so every request produces exactly one event.
 */
package game.spa.dev.ui.rent.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;
import game.spa.dev.ui.rent.responses.RentInfoResponse;
import game.spa.dev.util.JSONUtils;

/**
 * Asks GetProductRentInfo for the rental stock of one product (SKU or barcode) in one store and
 * posts a RentInfoResponse, with status "-3" when the call fails.
 */
public class PostRentInfoInteractor extends BaseInteractor {

    private String storeCode;
    private String sku;

    public PostRentInfoInteractor(Context context) {
        super(context);
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        jsonObject.addProperty(JSONUtils.STORE_CODE, storeCode);
        jsonObject.addProperty("SKU", sku);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.getRentInfo(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                // The status node is read from the decrypted payload, not from the outer reply.
                JsonObject obj = (JsonObject) new JsonParser().parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                eventBus.post(new Gson().fromJson(obj, RentInfoResponse.class));
            }

            @Override
            public void failure(Throwable error) {
                // The failure event has no product fields. Only its status code "-3" and an empty
                // message are set, which the presenter turns into showErrorMessage(-3).
                RentInfoResponse response = new RentInfoResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                eventBus.post(response);
            }
        });
    }
}
