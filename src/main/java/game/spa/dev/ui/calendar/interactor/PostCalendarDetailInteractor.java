/*
 * Requests calendar platform data for one module and publishes the result on the default EventBus
 * as a CalendarDetailResponse. fillJSONToPostRequestItem writes the module id into the request
 * body, so setModuleId must be called first. On success the encrypted payload is decrypted and
 * parsed into platform objects. Each platform's key, cover, release date and colours are then
 * copied onto its products, so a flat product list can be grouped under headers. On failure an
 * empty response carrying a status node is posted instead, so subscribers receive the same event
 * type either way.
 */
package game.spa.dev.ui.calendar.interactor;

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
import game.spa.dev.ui.calendar.model.CalendarObject;
import game.spa.dev.ui.calendar.model.CalendarProduct;
import game.spa.dev.ui.calendar.responses.CalendarDetailResponse;

public class PostCalendarDetailInteractor extends BaseInteractor {

    /**
     * Read only when the request body is filled.
     */
    private String moduleId;

    public PostCalendarDetailInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        jsonObject.addProperty("ModuleID", moduleId);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.getCalendarPlatformData(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse response) {
                // The payload arrives in the response's d field and becomes JSON only after
                // decryption.
                String decryptedResponse = androidCryptographyWrapper.decrypt(response.getD());

                JsonParser parser = new JsonParser();
                // The cast requires the decrypted text to be a JSON object; an array or a plain
                // value throws ClassCastException.
                JsonObject jsonObject = (JsonObject) parser.parse(decryptedResponse);

                CalendarDetailResponse typeResponse = new Gson().fromJson(jsonObject, CalendarDetailResponse.class);

                // Copy the platform data onto each of its products (an error answer has none)
                for (CalendarObject object : typeResponse.getCalendarObject() == null
                        ? new CalendarObject[0] : typeResponse.getCalendarObject()) {
                    // Products is read without a null check, so every platform object in the
                    // answer must carry a Products array.
                    for (int i = 0; i < object.getProducts().length; i++) {
                        CalendarProduct product = object.getProducts()[i];

                        product.setKey(object.getKey());
                        product.setCoverPlatform(object.getCover());
                        product.setReleaseDate(object.getReleaseDate());
                        product.setBgcolor(object.getBgColor());
                        product.setIconColor(object.getIconColor());

                        object.getProducts()[i] = product;
                    }
                }

                // Posted even when the answer held no calendar objects, so subscribers must check
                // the content themselves.
                EventBus.getDefault().post(typeResponse);
            }

            @Override
            public void failure(Throwable error) {
                // On failure subscribers still get an event, with the transport failure status
                // "-3" and an empty message.
                CalendarDetailResponse typeResponse = new CalendarDetailResponse();
                StatusNode statusNode = new StatusNode("-3", "");
                typeResponse.setStatusNode(statusNode);
                EventBus.getDefault().post(typeResponse);
            }
        });
    }


    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
