package game.spa.dev.util.mobilesystemstatus;

import android.content.Context;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;

/**
 * Used by {@link game.spa.dev.util.mobilesystemstatus.MobileSystemStatusAT};
 * the response is passed to any {@link game.spa.dev.base.IBaseView}.
 */
public class MobileSystemStatusPresenter extends BasePresenter<MobileSystemStatusResponse> {

    private MobileSystemStatusInteractor mobileSystemStatusInteractor;

    /**
     * baseView receives each response through getResponse. For MobileSystemStatusAT, that call
     * wakes its polling thread.
     */
    public MobileSystemStatusPresenter(Context context, IBaseView baseView) {
        super(context, baseView);
        mobileSystemStatusInteractor = new MobileSystemStatusInteractor(context);
    }

    /**
     * Send request to server for getting {@link MobileSystemStatusResponse}, and at the end of this process get {@link MobileSystemStatusResponse} on {@link de.greenrobot.event.EventBus}.
     * And also activate {@link #processEvent(MobileSystemStatusResponse)}.
     *
     * @throws Throwable if there is a problem with getting data.
     */
    public void getMobileSystemStatus() throws Throwable {
        // The response does not come back from this call. It arrives later through processEvent.
        mobileSystemStatusInteractor.execute();
    }

    /**
     * Sent back {@link MobileSystemStatusResponse} for using it from parent class.
     *
     * @param mobileSystemStatusResponse Received {@link MobileSystemStatusResponse} from server.
     */
    @Override
    public void processEvent(MobileSystemStatusResponse mobileSystemStatusResponse) {
        // Forwards the response to the view given in the constructor.
        baseView.getResponse(mobileSystemStatusResponse);
    }
}
