/*
 * Sends a family code and the fixed platform "Android" in a POST body through the getSubLists
 * call, then publishes the result on the default EventBus as a DeviceResponse. On success the D
 * payload is decrypted, parsed as a JSON object and mapped by Gson; on failure an empty
 * DeviceResponse with status code "-3" is posted instead. setFamilyCode must be called before
 * execute, as DevicePresenter does.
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
import game.spa.dev.ui.device.responses.DeviceResponse;

public class PostDeviceInteractor extends BaseInteractor {
    /**
     * Null until setFamilyCode is called, in which case Gson writes the Family property as JSON
     * null.
     */
    private String familyCode;

    public PostDeviceInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject){
        jsonObject.addProperty("Family",familyCode);
        jsonObject.addProperty("Platform","Android");
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject object) {
        executeAsynchronously(apis.getSubLists(object), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser parser = new JsonParser();
                // The cast throws ClassCastException if the decrypted text is a JSON array or
                // primitive rather than an object.
                JsonObject obj = (JsonObject) parser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                Gson gson = new Gson();
                DeviceResponse response = gson.fromJson(obj, DeviceResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable e) {
                DeviceResponse response = new DeviceResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });
    }

    public String getFamilyCode() {
        return familyCode;
    }

    public void setFamilyCode(String familyCode) {
        this.familyCode = familyCode;
    }
}
