/*
 * Fetches the advertisements for the signed-in customer and publishes them. When the call fails,
 * returns no payload or reports the system as offline, it falls back to one built-in
 * advertisement. Customer number, user name and token come from Preferences rather than from
 * setters, so no setup call is needed before the request body is built. A real response is posted
 * sticky, so a subscriber that registers later still receives the latest one. The fallback built
 * by createResponseError is posted as a plain event, which reaches only subscribers already
 * registered.
 */
package game.spa.dev.ui.home.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import game.spa.dev.R;
import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;
import game.spa.dev.ui.home.model.Advertisement;
import game.spa.dev.ui.home.responses.AdvertisementResponse;
import game.spa.dev.util.Preferences;
import game.spa.dev.util.mobilesystemstatus.MobileSystemStatusAT;

public class GetAdvertisementInteractor extends BaseInteractor{
    public GetAdvertisementInteractor(Context context){
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        Preferences preferences = Preferences.getInstance(context);
        // The three values are read from Preferences each time the body is built, so a changed
        // login is used on the next request without recreating the interactor.
        jsonObject.addProperty("CustomerNumber", preferences.getCustomerNumber());
        jsonObject.addProperty("UserName", preferences.getUsername());
        jsonObject.addProperty("Token", preferences.getUserToken());
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.getAdvertisement(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                // A null or zero-length d skips decryption and parsing and goes straight to the
                // fallback advertisement.
                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                    Gson gson = new Gson();
                    AdvertisementResponse advertisementResponse = gson.fromJson((JsonObject) o,AdvertisementResponse.class);
                    // Upper-casing makes the match case-insensitive, so "System offline" also
                    // takes this path. Any other message, including an empty one, leads to the
                    // sticky post.
                    if(advertisementResponse.getStatusNode().getMessage().toUpperCase().equals("SYSTEM OFFLINE")){
                        // After the offline notice, the fallback advertisement is still posted, so
                        // subscribers always get an AdvertisementResponse in this path.
                        MobileSystemStatusAT.systemStatusOffline(context, context.getString(R.string.system_offline_w7));
                        createResponseError(true);
                    }else {
                        EventBus.getDefault().postSticky(advertisementResponse);
                    }
                }else {
                    createResponseError(true);
                }

            }

            @Override
            public void failure(Throwable t) {
                createResponseError(true);
            }
        });
    }

    // Posts a response carrying a default advertisement when requested
    private void createResponseError(boolean errorFixed){
        // The fallback reports status "0" with an empty message, so subscribers handle it like a
        // normal result. With errorFixed true it carries exactly one item marked "MAIN", built
        // from a fixed source, image name and link.
        AdvertisementResponse advertisementResponse = new AdvertisementResponse();
        advertisementResponse.setStatusNode(new StatusNode("0",""));
        if(errorFixed){
            Advertisement advertisement = new Advertisement();
            advertisement.setSource("http://media.shop.example/appmobil/advertising/");
            advertisement.setImgName("reservas2019-s1718.jpg");
            advertisement.setLink("https://www.shop.example/buscar/reserva-juego");
            advertisement.setMain("MAIN");

            advertisementResponse.setItems(new Advertisement[]{advertisement});
        }
        EventBus.getDefault().post(advertisementResponse);
    }

}
