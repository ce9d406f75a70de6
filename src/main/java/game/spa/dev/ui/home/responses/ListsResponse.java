/*
 * A Gson model mapping the "Items" JSON array onto DevicesItem objects. The array is written
 * through setDevices, read through getDevicesItem, and null when the key is absent.
 */
package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.DevicesItem;

public class ListsResponse extends BaseResponse {

	@SerializedName ("Items")
	private DevicesItem[] devicesItem;

	public void setDevices(DevicesItem[] devicesItem){
		this.devicesItem = devicesItem;
	}

	public DevicesItem[] getDevicesItem(){
		return devicesItem;
	}
}
