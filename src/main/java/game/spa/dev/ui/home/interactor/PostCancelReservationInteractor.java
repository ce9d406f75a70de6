/*
 * Cancels a reservation identified by SKU, preorder id and record id, and posts the
 * ReservationCancelResponse on the default EventBus. The setters fill the three fields that
 * fillJSONToPostRequestItem copies into the request body, so they must be called before the body
 * is built; a field left unset is sent as JSON null. On success the d payload is decrypted, parsed
 * as a JSON object and mapped by Gson. A transport failure posts a response with status "-3"
 * instead.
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
import game.spa.dev.ui.home.responses.ReservationCancelResponse;

public class PostCancelReservationInteractor extends BaseInteractor{
    private String sku;
    private String preorderID;
    private String recordId;

    public PostCancelReservationInteractor(Context context){
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        // The keys sent are "SKU", "PreorderID" and "RecordID", each spelled with its own capitals
        // rather than matching the Java field names.
        jsonObject.addProperty("SKU",sku);
        jsonObject.addProperty("PreorderID",preorderID);
        jsonObject.addProperty("RecordID",recordId);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.cancelReservation(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser jsonParser = new JsonParser();
                JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                Gson gson = new Gson();
                ReservationCancelResponse response = gson.fromJson((JsonObject) o,ReservationCancelResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable t) {
                // Only the status node is set, with code "-3" and an empty message.
                ReservationCancelResponse response = new ReservationCancelResponse();
                response.setStatusNode(new StatusNode("-3",""));
                EventBus.getDefault().post(response);
            }
        });
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPreorderID() {
        return preorderID;
    }

    public void setPreorderID(String preorderID) {
        this.preorderID = preorderID;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
