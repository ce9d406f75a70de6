/*
 * Requests the purchased digital products for one platform and posts the
 * FileDigitalProductResponse on the default EventBus. setPlatformId must be called before the body
 * is built, because fillJSONToPostRequestItem reads that field; if unset it goes out as JSON null.
 * On success the d payload is decrypted, parsed as a JSON object and mapped by Gson. On failure a
 * response with status "-3" is posted.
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
import game.spa.dev.ui.home.responses.FileDigitalProductResponse;

public class PostFileDigitalPlatformInteractor extends BaseInteractor {
    private String platformId;

    public PostFileDigitalPlatformInteractor(Context context){
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        // The id travels under the key "PlatformID" as a JSON string.
        jsonObject.addProperty("PlatformID",platformId);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.getBuyedDigitalProducts(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser jsonParser = new JsonParser();
                JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                Gson gson = new Gson();
                FileDigitalProductResponse response = gson.fromJson((JsonObject) o,FileDigitalProductResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable t) {
                // Failure is reported only through status "-3"; no product data is set.
                FileDigitalProductResponse response = new FileDigitalProductResponse();
                response.setStatusNode(new StatusNode("-3",""));
                EventBus.getDefault().post(response);
            }
        });
    }
    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
