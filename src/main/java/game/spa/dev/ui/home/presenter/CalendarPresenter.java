/*
 * Fetches calendar data for a fragment: getCalendarData shows loading and runs the interactor with
 * no parameters, and processEvent forwards a zero-status response to the view or passes the
 * nonzero status number to showErrorMessage.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostCalendarInteractor;
import game.spa.dev.ui.home.responses.CalendarResponse;

public class CalendarPresenter extends BasePresenter<CalendarResponse> {

    private PostCalendarInteractor postCalendarInteractor;

    public CalendarPresenter(Fragment fragment) {
        super(fragment.getContext(), (IBaseView) fragment);
        postCalendarInteractor = new PostCalendarInteractor(fragment.getActivity());
    }

    public void getCalendarData() throws Throwable {
        baseView.showLoading();
        postCalendarInteractor.execute();
    }

    @Override
    public void processEvent(CalendarResponse response) {
        // The status code string must parse as an int; a non-numeric or null code makes parseInt
        // throw NumberFormatException.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            baseView.getResponse(response);
        } else {
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
