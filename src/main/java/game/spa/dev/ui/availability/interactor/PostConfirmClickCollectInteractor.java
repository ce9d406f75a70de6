/*
 * Confirms a click-and-collect order for one product at one store and broadcasts a
 * ClickCollectResponse. The store code and SKU set beforehand go into the request JSON as
 * StoreCode and SKU, and apis.confirmClickAndCollect sends it asynchronously. On success the
 * encrypted d field is decrypted, parsed and mapped with Gson, then posted on the default
 * EventBus. On failure a new response with status code "-3" and an empty message is posted
 * instead.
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
import game.spa.dev.ui.availability.responses.ClickCollectResponse;
import game.spa.dev.ui.availability.responses.ProductAvailabilityResponse;

public class PostConfirmClickCollectInteractor extends BaseInteractor {

    private String storeCode;
    private String productSku;

    public PostConfirmClickCollectInteractor(Context context) {
        super(context);
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;

    }

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }
    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject dataJSONObject) {
        // Both keys are always added, so an unset field reaches the request as a JSON null and is
        // not left out.
        dataJSONObject.addProperty("SKU", productSku);
        dataJSONObject.addProperty("StoreCode", storeCode);
        return dataJSONObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObjectToCrypt) {
        executeAsynchronously(apis.confirmClickAndCollect(jsonObjectToCrypt), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                String response = androidCryptographyWrapper.decrypt(genericResponse.getD());
                JsonElement jsonElement = new JsonParser().parse(response);
                // Throws ClassCastException if the decrypted text is a JSON array or a primitive
                // instead of an object.
                JsonObject jsonObject = (JsonObject) jsonElement;
                Gson gson = new Gson();
                ClickCollectResponse clickResponse = gson.fromJson(jsonObject, ClickCollectResponse.class);
                EventBus.getDefault().post(clickResponse);
            }

            @Override
            public void failure(Throwable e) {
                ClickCollectResponse response = new ClickCollectResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });
    }
}
