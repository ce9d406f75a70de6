/*
 * Sends the GCM id, membership name and customer number to Apis.registerGCM asynchronously and
 * publishes the outcome as a RegisterGCMResponse on the default EventBus. The three setters must
 * be called before the body is filled, because fillJSONToPostRequestItem copies the fields in at
 * that moment. On success, the getD() string is decrypted, parsed to a JsonObject and mapped by
 * Gson. On failure, a fresh response carrying status code "-3" and an empty message is posted
 * instead, so failures still reach subscribers as a RegisterGCMResponse.
 */
package game.spa.dev.ui.login.interactor;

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
import game.spa.dev.ui.login.responses.RegisterGCMResponse;

/**
 * Interactor for the GCM registration service
 */
public class PostRegisterGCMInteractor extends BaseInteractor {

    /* Variables de la clase */
    private String gcmId;
    private String membershipName;
    private String customerNumber;

    public PostRegisterGCMInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        // The JSON keys differ in case (GcmID, membershipName, CustomerNumber) and are sent
        // exactly as written here.
        jsonObject.addProperty("GcmID", gcmId);
        jsonObject.addProperty("membershipName", membershipName);
        jsonObject.addProperty("CustomerNumber", customerNumber);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.registerGCM(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                //manejar la respuesta
                JsonParser jsonParser = new JsonParser();
                JsonObject decryptedResponse = (JsonObject) jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));
                RegisterGCMResponse registerGcmResponse = new Gson().fromJson(decryptedResponse, RegisterGCMResponse.class);
                EventBus.getDefault().post(registerGcmResponse);
            }

            @Override
            public void failure(Throwable t) {
                RegisterGCMResponse registerGcmResponse = new RegisterGCMResponse();
                StatusNode statusNode = new StatusNode("-3", "");
                registerGcmResponse.setStatusNode(statusNode);
                EventBus.getDefault().post(registerGcmResponse);
            }
        });
    }

    public String getGcmId() {
        return this.gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public String getMembershipName() {
        return this.membershipName;
    }

    public void setMembershipName(String membershipName) {
        this.membershipName = membershipName;
    }

    public String getCustomerNumber() {
        return this.customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }
}
