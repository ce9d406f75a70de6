package game.spa.dev.base;

import android.content.Context;

import de.greenrobot.event.EventBus;

/**
 * A presenter that also receives the last response posted before its screen resumed; the screen
 * removes it with consumeEvent once it has been shown.
 */
public abstract class BaseStickyPresenter<T extends BaseResponse> extends BasePresenter<T> {

    public BaseStickyPresenter(Context context, IBaseView baseView) {
        super(context, baseView);
    }

    public BaseStickyPresenter(Context context, IBaseView baseView, EventBus eventBus) {
        super(context, baseView, eventBus);
    }

    @Override
    public void onResume() {
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this);
        }
    }

    public void consumeEvent(T event) {
        eventBus.removeStickyEvent(event);
    }
}
