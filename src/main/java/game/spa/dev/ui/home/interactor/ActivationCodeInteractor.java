/*
 * Sends a mobile number and an activation code to the wallet activation call and publishes the
 * result on the default EventBus as an ActivationCodeResponse. The two setters fill fields that
 * fillJSONToPostRequestItem copies into the request body, so both must be set before that body is
 * built. On success the encrypted d payload is decrypted by the inherited wrapper, parsed and
 * mapped by Gson. On failure a response holding status "-3" is posted instead, so subscribers
 * receive an ActivationCodeResponse on both paths.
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
import game.spa.dev.ui.home.responses.ActivationCodeResponse;

public class ActivationCodeInteractor extends BaseInteractor{
    private String mobileNumber;
    private String code;

    public ActivationCodeInteractor(Context context){
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        // Gson's addProperty stores a null String as JSON null, so an unset number or code is
        // still sent under its key rather than left out.
        jsonObject.addProperty("MobileNumber",mobileNumber);
        jsonObject.addProperty("Code", code);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.activateWalletRequest(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser jsonParser = new JsonParser();
                // The parsed element is cast to JsonObject below, so the decrypted text must be a
                // JSON object, not an array or a bare value.
                JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                Gson gson = new Gson();
                ActivationCodeResponse response = gson.fromJson((JsonObject) o,ActivationCodeResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable t) {
                // Only the status node is set here, with code "-3" and an empty message, and that
                // code is the one sign of failure subscribers get.
                ActivationCodeResponse response = new ActivationCodeResponse();
                response.setStatusNode(new StatusNode("-3",""));
                EventBus.getDefault().post(response);
            }
        });
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
