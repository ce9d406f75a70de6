package game.spa.dev.ui.profile.response;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

/**
 * Answer of SaveUserProfile; ErrorMessage is the server's text when the data was refused.
 */
public class EditProfileResponse extends BaseResponse
{
    @SerializedName( "ErrorMessage" )
    private String errorMessage;

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
