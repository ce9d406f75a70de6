/*
 * Looks up locations for a postal code and delivers them as a LocationResponse on the default
 * EventBus. The code from setPostalCode is written into the request body under the key CP, and the
 * getLocations call runs asynchronously. On success the callback decrypts the d field of the
 * reply, parses it with Gson and posts it. A failed call posts an empty LocationResponse with
 * status -3.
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
import game.spa.dev.ui.profile.response.LocationResponse;

public class PostGetLocationsInteractor  extends BaseInteractor {

    /**
     * Request key for the postal code, used only by fillJSONToPostRequestItem.
     */
    private static final String CP = "CP";
    private String postalCode;

    public PostGetLocationsInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonPost) {
        // A null postalCode is added as a JSON null rather than skipped, since Gson's addProperty
        // stores a null String as JsonNull.
        jsonPost.addProperty(CP, postalCode);
        return jsonPost;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonPost) {
        executeAsynchronously(apis.getLocations(jsonPost), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                String netData = androidCryptographyWrapper.decrypt(genericResponse.getD());
                JsonParser parser = new JsonParser();
                JsonObject jsonObject;
                Gson gson = new Gson();
                // Throws ClassCastException if the decrypted text is a JSON array or primitive
                // rather than an object.
                jsonObject = (JsonObject) parser.parse(netData);
                LocationResponse response = gson.fromJson(jsonObject, LocationResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable error) {
                LocationResponse response = new LocationResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
