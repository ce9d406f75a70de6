/*
 * Fetches the product sheet for one SKU and posts a ProductDetailResponse on the default EventBus.
 * setSku must be called before the request runs, because fillJSONToPostRequestItem sends the field
 * as "SKU". On success the decrypted payload is mapped with Gson. The product's characteristics
 * are then rebuilt by hand from the raw JSON, so listeners receive a flat list of strings. A
 * failed call posts an empty response with status "-3".
 */
package game.spa.dev.ui.productdetail.interactor;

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
import game.spa.dev.ui.productdetail.responses.ProductDetailResponse;

import java.util.ArrayList;
import java.util.Map;

public class PostProductDetailInteractor extends BaseInteractor {

    private String sku;

    public PostProductDetailInteractor(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject requestItem) {
        requestItem.addProperty("SKU", sku);
        return requestItem;
    }

    @Override
    protected void callApisMethod(Apis api, JsonObject requestItem) {
        executeAsynchronously(api.getProductSheet(requestItem), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {

                JsonObject dataJSON = (JsonObject) new JsonParser().parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                ProductDetailResponse response = new Gson().fromJson(dataJSON, ProductDetailResponse.class);

                // Whenever a product is present, it ends up with a non-null characteristics list:
                // filled when "Characteristics" exists, empty otherwise. When "Product" is absent
                // and Gson left product null, nothing is set.
                if (dataJSON.has("Product")) {
                    JsonObject product = dataJSON.getAsJsonObject("Product");

                    if (product.has("Characteristics")) {

                        JsonObject characteristicsJSON = product.getAsJsonObject("Characteristics");
                        // The list starts empty, so only the strings built in the loop below are
                        // kept, whatever Gson produced.
                        response.getProduct().setCharacteristics(new ArrayList<String>());

                        for (Map.Entry<String, JsonElement> entry : characteristicsJSON.entrySet()) {

                            // Each pair becomes a dash-prefixed line; for example "Color": "Red"
                            // gives "-Color: Red". getAsString needs every value to be a JSON
                            // primitive, and entries keep the JSON object's iteration order.
                            String characteristic = "-" + entry.getKey() + ": " + entry.getValue().getAsString();
                            response.getProduct().getCharacteristics().add(characteristic);
                        }

                    } else
                        response.getProduct().setCharacteristics(new ArrayList<String>());

                } else if (response.getProduct() != null)
                    response.getProduct().setCharacteristics(new ArrayList<String>());


                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable error) {
                ProductDetailResponse response = new ProductDetailResponse();

                // The failure response has no product; "-3" routes it to showErrorMessage in
                // ProductDetailPresenter.
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
