/*
 * Sends a system status request with the JSON body left unchanged and turns the encrypted reply
 * into a MobileSystemStatusResponse. It publishes that response on the default EventBus, where
 * subscribers receive it, and a failure publishes a substitute response instead.
 */
package game.spa.dev.util.mobilesystemstatus;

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

/**
 * Requests the system status from the server and posts the decrypted {@link MobileSystemStatusResponse} to {@link EventBus}.
 */
public class MobileSystemStatusInteractor extends BaseInteractor {

    public MobileSystemStatusInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject item) {
        // Adds no fields, so the request carries only what the base class puts in item.
        return item;
    }

    @Override
    @SuppressWarnings("all")
    protected void callApisMethod(Apis apiClient, JsonObject jsonObject) {
        executeAsynchronously(apiClient.getMobileSystemStatus(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {

                // The reply's d field is decrypted with the inherited androidCryptographyWrapper
                // and must parse to a JSON object; any other JSON type makes this cast throw a
                // ClassCastException.
                JsonObject mainObject = (JsonObject) new JsonParser().parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                // Gson fills fields by name, so a JSON key "Message" lands in the response's
                // Message field.
                MobileSystemStatusResponse mobileSystemStatusResponse = (new Gson()).fromJson(mainObject, MobileSystemStatusResponse.class);
                EventBus.getDefault().post(mobileSystemStatusResponse);
            }

            // A failure posts status "-3", so the checker wakes and asks again later.
            @Override
            public void failure(Throwable e) {
                MobileSystemStatusResponse mobileSystemStatusResponse = new MobileSystemStatusResponse();
                mobileSystemStatusResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(mobileSystemStatusResponse);
            }
        });
    }

}
