/*
 * Sends an edited delivery address to updateDeliveryAddress and posts the server's reply as a
 * ProfileResponse on the default EventBus. The address comes from setAddressInfo.
 * fillJSONToPostRequestItem writes its ID plus the same six fields the add request uses, so the ID
 * is the only difference between an update body and an add body. callApisMethod runs the call
 * asynchronously, and its callback decrypts and maps the reply, or posts an empty response with
 * status -3 on failure.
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

public class PostUpdateAddressInteractor extends BaseInteractor {

    /**
     * Must be set before fillJSONToPostRequestItem runs; every property line dereferences it, so
     * null throws NullPointerException.
     */
    private AddressInfo addressInfo;

    public PostUpdateAddressInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonpost) {
        // This is the only property the add-address request body does not carry.
        jsonpost.addProperty("ID", addressInfo.getId());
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
        executeAsynchronously(apis.updateDeliveryAddress(jsonpost), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                // The reply is decrypted from the d field, parsed and cast to JsonObject, which
                // throws ClassCastException if the JSON is not an object.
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
                ProfileResponse response = new ProfileResponse();
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });

    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
