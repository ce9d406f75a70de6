/*
 * Sends a purchase request for one SKU and publishes the result as a ProductBuyResponse on the
 * default EventBus. The SKU has to be set before the request runs, because
 * fillJSONToPostRequestItem copies it into the request body under "SKU". callApisMethod runs the
 * buy call asynchronously. On success it decrypts the "d" payload, parses it as a JSON object and
 * maps it with Gson. On failure it posts an empty response with status code "-3".
 */
package game.spa.dev.ui.productdetail.interactor;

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
import game.spa.dev.ui.productdetail.responses.ProductBuyResponse;

public class PostBuyProductInteractor extends BaseInteractor {

    private String sku;

    public PostBuyProductInteractor(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject requestItem) {
        requestItem.addProperty("SKU", sku);
        return requestItem;
    }

    @Override
    protected void callApisMethod(Apis api, JsonObject requestItem) {
        executeAsynchronously(api.doBuyProduct(requestItem), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                // The cast throws ClassCastException if the decrypted text parses to a JSON array
                // or primitive instead of an object.
                JsonObject dataJSON = (JsonObject) new JsonParser().parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                ProductBuyResponse response = new Gson().fromJson(dataJSON, ProductBuyResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable error) {
                ProductBuyResponse response = new ProductBuyResponse();

                // "-3" is the code ProductBuyPresenter falls through to showErrorMessage with,
                // since it only accepts 0 and -4.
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
