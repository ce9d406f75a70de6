/*
 * Requests a calendar module's detail through an interactor and hands the parsed response back to
 * the calling fragment, which also serves as the view.
 */
package game.spa.dev.ui.calendar.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.calendar.interactor.PostCalendarDetailInteractor;
import game.spa.dev.ui.calendar.responses.CalendarDetailResponse;

public class CalendarDetailPresenter extends BasePresenter <CalendarDetailResponse> {

    private PostCalendarDetailInteractor postCalendarDetailInteractor;

    public CalendarDetailPresenter(Fragment fragment) {
        // The fragment must implement IBaseView, or this cast throws ClassCastException.
        super(fragment.getContext(),(IBaseView)fragment);
        postCalendarDetailInteractor = new PostCalendarDetailInteractor(fragment.getActivity());
    }


    public void getCalendarDetailInfo(String moduleId) throws Throwable{
        baseView.showLoading();
        postCalendarDetailInteractor.setModuleId(moduleId);
        postCalendarDetailInteractor.execute();
    }

    @Override
    public void processEvent(CalendarDetailResponse response){

        // Code 0 passes the response on; any other number, such as -2, is sent to
        // showErrorMessage, and a non-numeric code makes parseInt throw NumberFormatException.
        if(Integer.parseInt(response.getStatusNode().getCode()) == 0){
            baseView.getResponse(response);
        }else{
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }

}
