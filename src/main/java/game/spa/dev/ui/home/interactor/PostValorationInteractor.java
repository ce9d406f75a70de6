/*
 * Sends a barcode to the valoration endpoint and posts the decrypted result on the default
 * EventBus. Set the barcode with setBarcode before the request body is filled, because
 * fillJSONToPostRequestItem copies the field into "BarCode" at that moment. callApisMethod runs
 * getValoration asynchronously. On success it decrypts the encrypted payload, parses it and maps
 * it with Gson into a ValorationResponse. On failure it posts a ValorationResponse with status
 * code "-3" instead.
 */
package game.spa.dev.ui.home.interactor;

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
import game.spa.dev.ui.home.responses.ValorationResponse;

public class PostValorationInteractor extends BaseInteractor {
    /**
     * Read each time the body is filled; if never set, addProperty stores a JSON null under
     * "BarCode".
     */
    private String barcode;

    public PostValorationInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonToPostRequest) {
        jsonToPostRequest.addProperty("BarCode", barcode);
        return jsonToPostRequest;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonToPostRequest) {

        executeAsynchronously(apis.getValoration(jsonToPostRequest), new Callback<GenericResponse>() {

            @Override
            public void success(GenericResponse gResponse) {

                JsonParser parser = new JsonParser();
                // The cast requires the decrypted text to be a JSON object; an array or primitive
                // throws ClassCastException here, before anything is posted.
                JsonObject o = (JsonObject) parser.parse(androidCryptographyWrapper.decrypt(gResponse.getD()));

                ValorationResponse valorationResponse = new Gson().fromJson(o, ValorationResponse.class);

                EventBus.getDefault().post(valorationResponse);

            }

            @Override
            public void failure(Throwable throwable) {
                ValorationResponse response = new ValorationResponse();
                // Gives subscribers a ValorationResponse even when the call fails: the status code
                // "-3" with an empty message replaces the server's status.
                response.setStatusNode(new StatusNode("-3", ""));

                EventBus.getDefault().post(response);
            }
        });
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
