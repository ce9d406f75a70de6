/*
 * Sends a new delivery address to the server and reports the outcome through the default EventBus.
 * A caller stores the address with setAddressInfo, fillJSONToPostRequestItem copies its six fields
 * into the request body, and callApisMethod starts the addNewDeliveryAddress call asynchronously.
 * Both the success and the failure path post a ProfileResponse, so a subscriber gets one event
 * type either way and tells the two apart by its status node.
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
import game.spa.dev.ui.profile.model.AddressInfo;
import game.spa.dev.ui.profile.response.ProfileResponse;

public class PostAddAddressInteractor extends BaseInteractor {

    /**
     * Read only in fillJSONToPostRequestItem, so it has to be set before that method runs; each
     * property line calls a getter on it, and a null value throws NullPointerException.
     */
    private AddressInfo addressInfo;

    public PostAddAddressInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonpost) {
        jsonpost.addProperty("Name", addressInfo.getName());
        jsonpost.addProperty("Address", addressInfo.getAddress());
        jsonpost.addProperty("CityCode", addressInfo.getCityCode());
        jsonpost.addProperty("ProvinceCode", addressInfo.getProvinceCode());
        jsonpost.addProperty("CountryCode", addressInfo.getCountryCode());
        jsonpost.addProperty("PostalCode", addressInfo.getPostalCode());
        return jsonpost;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonpost) {
        executeAsynchronously(apis.addNewDeliveryAddress(jsonpost), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                // The payload arrives encrypted in the d field; it is decrypted to a JSON string
                // and parsed, and the cast fails with ClassCastException if the top-level value is
                // not an object.
                String netData = androidCryptographyWrapper.decrypt(genericResponse.getD());
                JsonParser parser = new JsonParser();
                JsonObject jsonObject;
                Gson gson = new Gson();
                jsonObject = (JsonObject) parser.parse(netData);
                ProfileResponse response = gson.fromJson(jsonObject, ProfileResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable error) {
                // A failed call has no body, so an empty ProfileResponse carrying status code -3
                // and an empty second field is posted instead.
                ProfileResponse response = new ProfileResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });

    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
