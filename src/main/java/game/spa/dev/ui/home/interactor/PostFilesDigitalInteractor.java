/*
 * Requests the digital files list and posts the FilesDigitalResponse on the default EventBus. The
 * request body goes out unchanged, so no setup call is needed. On success the d payload is
 * decrypted, parsed as a JSON object and mapped by Gson. On failure a response with status "-3" is
 * posted.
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
import game.spa.dev.ui.home.responses.FilesDigitalResponse;

public class PostFilesDigitalInteractor extends BaseInteractor {
    public PostFilesDigitalInteractor(Context context){
        super(context);
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.getDigitalFiles(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser jsonParser = new JsonParser();
                JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                Gson gson = new Gson();
                FilesDigitalResponse response = gson.fromJson((JsonObject) o,FilesDigitalResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable t) {
                // Only the status node is set on the failure response.
                FilesDigitalResponse response = new FilesDigitalResponse();
                response.setStatusNode(new StatusNode("-3",""));
                EventBus.getDefault().post(response);
            }
        });
    }

    /**
     * No fields are added; the object is returned as received.
     */
    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        return jsonObject;
    }
}
