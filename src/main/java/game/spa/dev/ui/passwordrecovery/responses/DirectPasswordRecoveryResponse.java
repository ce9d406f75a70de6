package game.spa.dev.ui.passwordrecovery.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Respuesta de DirectRecoverPassword: Result es "OK" o "USER_DATA_INVALID".
 */
public class DirectPasswordRecoveryResponse extends BaseResponse {

    @SerializedName("Result")
    private String result;

    public String getResult() {
        return result;
    }
}
