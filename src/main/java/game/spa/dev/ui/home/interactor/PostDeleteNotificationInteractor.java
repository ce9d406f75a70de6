/*
 * Deletes one notification by id and posts the DeleteNotificationResponse on the default EventBus.
 * setIdNotification must be called before the request body is built, because
 * fillJSONToPostRequestItem reads that field; if unset it is sent as JSON null. On success the d
 * payload is decrypted, parsed as a JSON object and mapped by Gson. On failure a response with
 * status "-3" is posted.
 */
package game.spa.dev.ui.home.interactor;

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
import game.spa.dev.ui.home.responses.DeleteNotificationResponse;

public class PostDeleteNotificationInteractor extends BaseInteractor {
    private String idNotification;

    public PostDeleteNotificationInteractor(Context context){
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        // The key "notificationID" starts lower-case, unlike the capitalised keys the other
        // request bodies here use.
        jsonObject.addProperty("notificationID",idNotification);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.deleteNotifications(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser jsonParser = new JsonParser();
                JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                Gson gson = new Gson();
                DeleteNotificationResponse response = gson.fromJson((JsonObject) o,DeleteNotificationResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable t) {
                // Subscribers see failure only through status "-3"; nothing else is filled in.
                DeleteNotificationResponse response = new DeleteNotificationResponse();
                response.setStatusNode(new StatusNode("-3",""));
                EventBus.getDefault().post(response);
            }
        });
    }
    public String getIdNotification() {
        return idNotification;
    }

    public void setIdNotification(String idNotification) {
        this.idNotification = idNotification;
    }
}
