/*
 * Fetches the user profile and publishes it as a ProfileResponse on the default EventBus. No
 * fields are added to the request body, so the getUserProfile call carries whatever jsonpost
 * already holds when callApisMethod receives it. The asynchronous callback decrypts the d field,
 * parses it into a JsonObject, maps it with Gson and posts it. On failure it posts an empty
 * ProfileResponse with status -3.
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
import game.spa.dev.ui.profile.response.ProfileResponse;

public class PostProfileInteractor extends BaseInteractor {

    public PostProfileInteractor(Context context) {
        super(context);
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonpost) {
        executeAsynchronously(apis.getUserProfile(jsonpost), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                String netData = androidCryptographyWrapper.decrypt(genericResponse.getD());
                JsonParser parser = new JsonParser();
                JsonObject jsonObject;
                Gson gson = new Gson();
                jsonObject = (JsonObject) parser.parse(netData);
                // The add-address and update-address interactors post this same ProfileResponse
                // type, and EventBus routes by event type, so a subscriber for it also receives
                // their events.
                ProfileResponse response = gson.fromJson(jsonObject, ProfileResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable error) {
                ProfileResponse response = new ProfileResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });

    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonpost) {
        return jsonpost;
    }

}
