/*
 * Asks the server to delete one delivery address by its numeric ID and publishes the result on the
 * default EventBus as a DeliveryResponse. setId stores the ID, fillJSONToPostRequestItem writes it
 * under the key ID, and callApisMethod runs deleteDeliveryAddress asynchronously. The callback
 * decrypts, parses and posts the reply.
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

public class PostDeleteAddressInteractor extends BaseInteractor{

    /**
     * Defaults to 0 when setId is never called, and 0 is then sent as the ID.
     */
    private int id;

    public PostDeleteAddressInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonPost) {
        jsonPost.addProperty("ID", id);
        return jsonPost;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonPost) {
        executeAsynchronously(apis.deleteDeliveryAddress(jsonPost), new Callback<GenericResponse>() {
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
                // Failure posts the same DeliveryResponse type as success, with status -3, so
                // subscribers need only one handler for both outcomes.
                DeliveryResponse response = new DeliveryResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });
    }

    public void setId(int id) {
        this.id = id;
    }
}
