/*
 * Requests products for a list of ids through getProductsForFamily and delivers the result as a
 * sticky ProductDeviceResponse on the EventBus the caller passes in. The success path decrypts the
 * D payload, parses it as a JSON object and maps it with Gson; the failure path posts an empty
 * response with status "-3". setIdList must be called before execute so the IdList property is
 * filled.
 */
package game.spa.dev.ui.device.interactor;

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
import game.spa.dev.ui.device.responses.ProductDeviceResponse;

public class PostProductDeviceInteractor extends BaseInteractor {
    private String idList;

    public PostProductDeviceInteractor(Context context, EventBus eventBus) {
        super(context, eventBus);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject){
        jsonObject.addProperty("IdList",idList);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject object) {
        executeAsynchronously(apis.getProductsForFamily(object), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser parser = new JsonParser();
                JsonObject obj = (JsonObject) parser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                Gson gson = new Gson();
                ProductDeviceResponse response = gson.fromJson(obj, ProductDeviceResponse.class);
                // postSticky keeps this event as the latest of its type on this bus, so a
                // subscriber that registers after the reply arrives still receives it.
                eventBus.postSticky(response);
            }

            @Override
            public void failure(Throwable e) {
                ProductDeviceResponse response = new ProductDeviceResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                eventBus.postSticky(response);
            }
        });
    }

    public String getIdList() {
        return idList;
    }

    public void setIdList(String idList) {
        this.idList = idList;
    }
}
