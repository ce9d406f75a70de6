package game.spa.dev.ui.register.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer of BindUser. Result is a numeric string ("0" bound, negative codes for each refusal); the
 * email is not in the reply but set by the interactor from the request when Result is "0".
 */
public class BindUserResponse extends BaseResponse {

    @SerializedName("Result")
    private String result;

    private transient String email;

    public String getResult() {
        return result;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
