/*
 * Holds the "Data" payload parsed from a delivery reply. It can repackage that payload, with the
 * inherited status node, as a ProfileResponse for code that consumes profile replies.
 */
package game.spa.dev.ui.profile.response;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.profile.model.DataModel;

public class DeliveryResponse extends BaseResponse
{
    @SerializedName( "Data" )
    private DataModel data;

    private ProfileResponse profileResponse;

    public DataModel getData()
    {
        return data;
    }

    public void setData( DataModel data )
    {
        this.data = data;
    }

    public ProfileResponse getProfileResponse(){
        // A new ProfileResponse is built on every call and replaces the one held before.
        profileResponse = new ProfileResponse();
        profileResponse.setData( this.data );
        profileResponse.setStatusNode( getStatusNode() );
        return profileResponse;
    }

}
