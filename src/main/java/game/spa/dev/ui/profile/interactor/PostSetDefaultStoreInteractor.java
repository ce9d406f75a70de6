/*
 * Sets the user's default store by sending a store code to setDefaultStore, reporting back through
 * the default EventBus with a DeliveryResponse. setStoreCode supplies the code, and
 * fillJSONToPostRequestItem writes it under the lowercase key storeCode, unlike the capitalised
 * keys of the address requests. callApisMethod starts the asynchronous call, whose callback
 * decrypts and maps the reply.
 */
package game.spa.dev.ui.profile.interactor;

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
import game.spa.dev.ui.profile.response.DeliveryResponse;

public class PostSetDefaultStoreInteractor extends BaseInteractor {

    /**
     * A null code is sent as a JSON null, because addProperty turns a null String into JsonNull.
     */
    private String storeCode;


    public PostSetDefaultStoreInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonPost) {
        jsonPost.addProperty("storeCode", storeCode);
        return jsonPost;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonpost) {
        executeAsynchronously(apis.setDefaultStore(jsonpost), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                String netData = androidCryptographyWrapper.decrypt(genericResponse.getD());
                JsonParser parser = new JsonParser();
                JsonObject jsonObject;
                Gson gson = new Gson();
                jsonObject = (JsonObject) parser.parse(netData);
                DeliveryResponse response = gson.fromJson(jsonObject, DeliveryResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable error) {
                // On failure an empty DeliveryResponse with status -3 is posted, the same type a
                // successful call produces.
                DeliveryResponse response = new DeliveryResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });

    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
