/*
 * Maps the reply's "Success" boolean onto isPasswordUpdated, next to the status BaseResponse
 * carries; it stays false when the field is absent.
 */
package game.spa.dev.ui.profile.response;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

public class UpdatePasswordResponse extends BaseResponse
{

    @SerializedName( "Success" )
    private boolean success;

    public boolean isPasswordUpdated()
    {
        return success;
    }

    public void setPasswordUpdated( boolean success )
    {
        this.success = success;
    }

}
