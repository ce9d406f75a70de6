package game.spa.dev.ui.profile.response;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.profile.model.TownModel;

/**
 * Answer of GetLocations for a postal code: province code ("ID"), province name and its towns.
 */
public class LocationResponse extends BaseResponse
{
    @SerializedName( "ID" )
    private String id;

    @SerializedName( "Province" )
    private String province;

    @SerializedName( "Locations" )
    private TownModel[] locations;

    public String getId()
    {
        return id;
    }

    public String getProvince()
    {
        return province;
    }

    public TownModel[] getLocations()
    {
        return locations;
    }
}
