/*
 * Changes the user's password by sending the old and new values to changeUserPassword and posting
 * an UpdatePasswordResponse on the default EventBus. The two setters fill the fields,
 * fillJSONToPostRequestItem writes them as OldPassword and NewPassword, and callApisMethod runs
 * the request asynchronously. Unlike the other profile interactors, the success callback checks
 * the d field first, so a reply with no payload is reported the same way as a failed call.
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
import game.spa.dev.ui.profile.response.UpdatePasswordResponse;

public class PostUpdatePasswordInteractor extends BaseInteractor {

    /**
     * Both password fields default to null, and addProperty sends an unset one as a JSON null.
     */
    private String oldPassword;
    private String newPassword;

    public PostUpdatePasswordInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonpost) {
        jsonpost.addProperty("OldPassword", oldPassword);
        jsonpost.addProperty("NewPassword", newPassword);
        return jsonpost;

    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonpost) {
        executeAsynchronously(apis.changeUserPassword(jsonpost), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                UpdatePasswordResponse updatePasswordResponse;
                Gson gson = new Gson();
                // A null or empty d is never decrypted and leads to the fallback branch instead.
                // For example, d = "" skips decryption and yields status -3, and so does d = null;
                // the null test comes first, so equalsIgnoreCase is never called on null.
                if (genericResponse.getD() != null && !genericResponse.getD().equalsIgnoreCase("")) {
                    String netData = androidCryptographyWrapper.decrypt(genericResponse.getD());
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject;
                    jsonObject = (JsonObject) parser.parse(netData);
                    updatePasswordResponse = gson.fromJson(jsonObject, UpdatePasswordResponse.class);
                } else {
                    // This is the same empty response with status -3 that failure posts, so
                    // subscribers see one shape for both outcomes.
                    updatePasswordResponse = new UpdatePasswordResponse();
                    updatePasswordResponse.setStatusNode(new StatusNode("-3", ""));
                }
                // Exactly one event is posted per successful callback, whichever branch ran.
                EventBus.getDefault().post(updatePasswordResponse);
            }

            @Override
            public void failure(Throwable error) {
                UpdatePasswordResponse updatePasswordResponse = new UpdatePasswordResponse();
                updatePasswordResponse.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(updatePasswordResponse);
            }
        });


    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
