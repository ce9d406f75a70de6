package game.spa.dev.ui.passwordrecovery.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Respuesta de QueryRecoverPassword: Result 0 si se ha enviado el código, -1 si el email no existe.
 */
public class QueryPasswordRecoveryResponse extends BaseResponse {

    @SerializedName("Result")
    private int result;

    public int getResult() {
        return result;
    }
}
