/*
 * Cancels a click-and-collect order identified by store code, locator number and record id, and
 * posts the ClickAndCollectCancelResponse on the default EventBus. The three fields are filled
 * through setters and copied into the request body by fillJSONToPostRequestItem, so they must be
 * set before the body is built; an unset one is sent as JSON null. On success the d payload is
 * decrypted, parsed as a JSON object and mapped by Gson. On failure a response holding only status
 * "-3" is posted.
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
import game.spa.dev.ui.home.responses.ClickAndCollectCancelResponse;

public class PostCancelClickAndCollectInteractor extends BaseInteractor {

    private String storeCode;
    private String recordId;
    private String locatorNumber;

    public PostCancelClickAndCollectInteractor(Context context){
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        // The keys are "StoreCode", "LocatorNumber" and "RecordID", with "ID" in capitals, unlike
        // the recordId field.
        jsonObject.addProperty("StoreCode",storeCode);
        jsonObject.addProperty("LocatorNumber",locatorNumber);
        jsonObject.addProperty("RecordID",recordId);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.cancelClickAndCollect(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser jsonParser = new JsonParser();
                // The decrypted text must be a JSON object because of the cast to JsonObject that
                // follows.
                JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                Gson gson = new Gson();
                ClickAndCollectCancelResponse response = gson.fromJson((JsonObject) o,ClickAndCollectCancelResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable t) {
                // Failure is signalled only through status "-3"; no other field of the response is
                // set.
                ClickAndCollectCancelResponse response = new ClickAndCollectCancelResponse();
                response.setStatusNode(new StatusNode("-3",""));
                EventBus.getDefault().post(response);
            }
        });
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getLocatorNumber() {
        return locatorNumber;
    }

    public void setLocatorNumber(String locatorNumber) {
        this.locatorNumber = locatorNumber;
    }
}
