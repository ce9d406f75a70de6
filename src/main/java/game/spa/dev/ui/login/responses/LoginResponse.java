/*
 * Gson model of the login answer. Besides the status inherited from BaseResponse, it carries the
 * result code, the user's name, the session token, the profile and the customer number.
 */
package game.spa.dev.ui.login.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Login answer: Result "0" is a good login, the other values say why it failed.
 */
public class LoginResponse extends BaseResponse {

    /**
     * Kept as text, so a good login is found by comparing with the string "0", not with a number.
     */
    @SerializedName("Result")
    private String result;

    @SerializedName("UserName")
    private String userName;

    /**
     * Null when Gson finds no "Token" key.
     */
    @SerializedName("Token")
    private String token;

    @SerializedName("Profile")
    private String profile;

    @SerializedName("CustomerNumber")
    private String customerNumber;

    public String getResult() {
        return result;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getProfile() {
        return profile;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }
}
