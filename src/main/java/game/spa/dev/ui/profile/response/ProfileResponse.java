package game.spa.dev.ui.profile.response;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.profile.model.DataModel;

/**
 * Answer of GetUserProfile and of the add/update address calls: the whole profile under "Data".
 */
public class ProfileResponse extends BaseResponse
{
    @SerializedName( "Data" )
    private DataModel data;

    public DataModel getData()
    {
        return data;
    }

    public void setData( DataModel data )
    {
        this.data = data;
    }
}
