/*
 * Starts the device-list request for a family code, then routes the DeviceResponse it receives
 * either to the view's result handler or to its error display.
 */
package game.spa.dev.ui.device.presenter;

import android.app.Activity;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.device.interactor.PostDeviceInteractor;
import game.spa.dev.ui.device.responses.DeviceResponse;

public class DevicePresenter extends BasePresenter<DeviceResponse> {

    private PostDeviceInteractor postDeviceInteractor;

    public DevicePresenter(Activity activity) {
        super(activity.getApplicationContext(), (IBaseView) activity);
        postDeviceInteractor = new PostDeviceInteractor(activity);
    }

    public void getListData(String familyCode) throws Throwable {
        baseView.showLoading();
        postDeviceInteractor.setFamilyCode(familyCode);
        postDeviceInteractor.execute();
    }

    @Override
    public void processEvent(DeviceResponse responseEvent) {
        // Status code 0 means success; any other code, such as the interactor's -3 failure code,
        // goes to showErrorMessage. A non-numeric code throws NumberFormatException here.
        if (Integer.parseInt(responseEvent.getStatusNode().getCode()) == 0) {
            baseView.getResponse(responseEvent);
        } else {
            baseView.showErrorMessage(Integer.parseInt(responseEvent.getStatusNode().getCode()));
        }
    }


}
