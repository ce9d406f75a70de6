/*
 * Gson target for the decrypted device-list reply: the JSON Items array becomes SubDeviceItem
 * objects, and the status node comes from BaseResponse.
 */
package game.spa.dev.ui.device.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.device.models.SubDeviceItem;

public class DeviceResponse extends BaseResponse {
    @SerializedName("Items")
    private SubDeviceItem[] subDeviceItems;

    public void setSubDevices(SubDeviceItem[] subDeviceItems) {
        this.subDeviceItems = subDeviceItems;
    }

    public SubDeviceItem[] getSubDeviceItems() {
        return subDeviceItems;
    }
}
