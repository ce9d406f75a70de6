package game.spa.dev.base;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import de.greenrobot.event.EventBus;

/**
 * Listens on the default EventBus while its screen is resumed and hands each response of its own
 * type to processEvent. Several presenters of different types may listen at once on one screen.
 */
public abstract class BasePresenter<T extends BaseResponse> {

    protected Context context;
    protected IBaseView baseView;
    protected EventBus eventBus;

    public BasePresenter(Context context, IBaseView baseView) {
        this(context, baseView, EventBus.getDefault());
    }

    protected BasePresenter(Context context, IBaseView baseView, EventBus eventBus) {
        this.context = context;
        this.baseView = baseView;
        this.eventBus = eventBus;
    }

    public void onResume() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void onPause() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(BaseResponse response) {
        if (responseType(getClass()).isInstance(response)) {
            baseView.hideLoading();
            processEvent((T) response);
        }
    }

    public abstract void processEvent(T response);

    /**
     * The type argument given to BasePresenter or BaseStickyPresenter by the subclass; a raw
     * subclass takes every BaseResponse.
     */
    static Class<?> responseType(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (parent instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) parent).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
            }
        }
        return BaseResponse.class;
    }
}
