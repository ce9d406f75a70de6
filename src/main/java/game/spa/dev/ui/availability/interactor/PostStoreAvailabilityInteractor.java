/*
 * Looks up where a product is available, either across stores or at a single store, and broadcasts
 * the answer as a ProductAvailabilityResponse. Whether storeCode is null decides both the request
 * and the endpoint. Without it the JSON carries only SKU and getStoreAvailability is called. With
 * it StoreCode is added and getStoreAvailabilityByStore is called. Only the multi-store answer
 * gets positions built for its entries. Both branches decrypt the d field, map it with Gson and
 * post it on the default EventBus, and both post a response with status code "-3" and an empty
 * message on failure.
 */
package game.spa.dev.ui.availability.interactor;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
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
import game.spa.dev.ui.availability.model.Availability;
import game.spa.dev.ui.availability.responses.ProductAvailabilityResponse;

public class PostStoreAvailabilityInteractor extends BaseInteractor {

    private String productSku;
    private String storeCode;

    public PostStoreAvailabilityInteractor(Context context) {
        super(context);
    }

    public String getSku() {
        return productSku;
    }

    /**
     * The value goes into productSku, which is sent under the key SKU.
     */
    public void setSku(String sku) {
        this.productSku = sku;
    }

    public String getStoreCode() {
        return storeCode;
    }

    /**
     * Setting a code switches the next call to the single-store endpoint, and setting null
     * switches it back.
     */
    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject dataJSONObject) {
        dataJSONObject.addProperty("SKU", productSku);
        // Leaving the key out, rather than sending null, keeps the multi-store request down to SKU
        // alone.
        if (storeCode != null) {
            dataJSONObject.addProperty("StoreCode", storeCode);
        }
        return dataJSONObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObjectToCrypt) {
        // This test repeats the one in fillJSONToPostRequestItem, so the endpoint matches the
        // request body as long as storeCode does not change between the two calls.
        if (storeCode == null) {
            executeAsynchronously(apis.getStoreAvailability(jsonObjectToCrypt), new Callback<GenericResponse>() {
                @Override
                public void success(GenericResponse genericResponse) {
                    String response = androidCryptographyWrapper.decrypt(genericResponse.getD());
                    JsonElement jsonElement = new JsonParser().parse(response);
                    JsonObject jsonObject = (JsonObject) jsonElement;
                    Gson gson = new Gson();
                    ProductAvailabilityResponse productAvailabilityResponse = gson.fromJson(jsonObject, ProductAvailabilityResponse.class);
                    Availability[] array = productAvailabilityResponse.getAvailabilities();
                    // Coordinates arrive as strings, so "40.5" becomes 40.5. A null or non-numeric
                    // value throws here; an answer without an availability list is posted as it is.
                    for (int i = 0; array != null && i < array.length; i++) {
                        Availability availability = array[i];
                        // Gives each entry a LatLng built from its parsed latitude and longitude.
                        availability.setPosition(new LatLng(Double.parseDouble(availability.getLatitude()), Double.parseDouble(availability.getLongitude())));
                        array[i] = availability;
                    }
                    // The loop changed the elements in place, so this stores the same array back.
                    productAvailabilityResponse.setAvailabilities(array);
                    EventBus.getDefault().post(productAvailabilityResponse);
                }

                @Override
                public void failure(Throwable e) {
                    ProductAvailabilityResponse response = new ProductAvailabilityResponse();
                    response.setStatusNode(new StatusNode("-3", ""));
                    EventBus.getDefault().post(response);
                }
            });
        } else {
            executeAsynchronously(apis.getStoreAvailabilityByStore(jsonObjectToCrypt), new Callback<GenericResponse>() {
                @Override
                public void success(GenericResponse genericResponse) {
                    String response = androidCryptographyWrapper.decrypt(genericResponse.getD());

                    JsonElement jsonElement = new JsonParser().parse(response);
                    JsonObject jsonObject = (JsonObject) jsonElement;
                    Gson gson = new Gson();
                    // The single-store answer is posted without the position step, so its entries
                    // keep whatever position deserialization left them.
                    ProductAvailabilityResponse productAvailabilityResponse = gson.fromJson(jsonObject, ProductAvailabilityResponse.class);
                    EventBus.getDefault().post(productAvailabilityResponse);
                }

                @Override
                public void failure(Throwable e) {
                    ProductAvailabilityResponse response = new ProductAvailabilityResponse();
                    response.setStatusNode(new StatusNode("-3", ""));
                    EventBus.getDefault().post(response);
                }
            });
        }
    }
}
