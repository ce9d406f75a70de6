/*
 * Lists and deletes notifications for a fragment: getNotifications and deleteNotification each
 * show a titled loading message and run their own interactor, with the delete first setting the
 * notification id. Because the presenter is raw, processEvent first filters to notification and
 * delete responses, then forwards status 0 to the view and passes any other status as a number to
 * showErrorMessage.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostDeleteNotificationInteractor;
import game.spa.dev.ui.home.interactor.PostNotificationInteractor;
import game.spa.dev.ui.home.responses.DeleteNotificationResponse;
import game.spa.dev.ui.home.responses.NotificationResponse;

public class NotificationPresenter extends BasePresenter {

    private PostNotificationInteractor postNotificationInteractor;
    private PostDeleteNotificationInteractor postDeleteNotificationInteractor;

    public NotificationPresenter(Fragment fragment) {
        // The fragment must implement IBaseView; both interactors share its activity.
        super(fragment.getContext(), (IBaseView) fragment);
        postNotificationInteractor = new PostNotificationInteractor(fragment.getActivity());
        postDeleteNotificationInteractor = new PostDeleteNotificationInteractor(fragment.getActivity());
    }

    public void getNotifications() throws Throwable {
        baseView.showLoading(R.string.notification_title, R.string.notification_message);
        postNotificationInteractor.execute();
    }

    public void deleteNotification(String idNotification) throws Throwable {
        baseView.showLoading(R.string.notification_delete_loading_title, R.string.notification_delete_loading_message);
        // The id must be set before execute so that the delete request names this notification.
        postDeleteNotificationInteractor.setIdNotification(idNotification);
        postDeleteNotificationInteractor.execute();
    }

    @Override
    public void processEvent(BaseResponse response) {
        // Raw type: other screens' answers (e.g. MenuActivity's RegisterGCM) arrive here too
        if (!(response instanceof NotificationResponse) && !(response instanceof DeleteNotificationResponse)) {
            return;
        }
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            // The view receives either a NotificationResponse or a DeleteNotificationResponse here
            // and must tell them apart.
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
