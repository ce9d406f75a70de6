/*
 * Gson model for an activation reply; the ResultCode JSON key fills resultCode, which is kept as
 * plain text and not checked here.
 */
package game.spa.dev.ui.esports.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

public class ActivateEsportUserResponse extends BaseResponse {

    @SerializedName("ResultCode")
    String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
