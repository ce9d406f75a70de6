/*
 * Manages a fragment's reservations: loading them, cancelling a click-and-collect order,
 * requesting more reservation data and cancelling a preorder reservation, each through its own
 * interactor with its own loading title and message. The action methods set all their inputs on
 * the interactor before executing it. processEvent accepts only the four reservation response
 * types, treats statuses -4, -2 and 0 as results for the view, and sends any other status number
 * to showErrorMessage.
 */
package game.spa.dev.ui.home.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.interactor.PostCancelClickAndCollectInteractor;
import game.spa.dev.ui.home.interactor.PostCancelReservationInteractor;
import game.spa.dev.ui.home.interactor.PostMoreReservationInteractor;
import game.spa.dev.ui.home.interactor.PostReservationInteractor;
import game.spa.dev.ui.home.responses.ClickAndCollectCancelResponse;
import game.spa.dev.ui.home.responses.ReservationCancelResponse;
import game.spa.dev.ui.home.responses.ReservationMoreResponse;
import game.spa.dev.ui.home.responses.ReservationResponse;

public class ReservationPresenter extends BasePresenter {

    private PostReservationInteractor postReservationInteractor;
    private PostCancelClickAndCollectInteractor postCancelClickAndCollectInteractor;
    private PostMoreReservationInteractor postMoreReservationInteractor;
    private PostCancelReservationInteractor postCancelReservationInteractor;

    public ReservationPresenter(Fragment fragment) {
        // The fragment must implement IBaseView, or this cast throws ClassCastException; all four
        // interactors are built from its activity.
        super(fragment.getContext(), (IBaseView) fragment);
        postReservationInteractor = new PostReservationInteractor(fragment.getActivity());
        postCancelClickAndCollectInteractor = new PostCancelClickAndCollectInteractor(fragment.getActivity());
        postMoreReservationInteractor = new PostMoreReservationInteractor(fragment.getActivity());
        postCancelReservationInteractor = new PostCancelReservationInteractor(fragment.getActivity());
    }

    public void getReservationData() throws Throwable {
        baseView.showLoading(R.string.reservation_title, R.string.reservation_message);
        postReservationInteractor.execute();
    }

    public void doCancelClickAndCollect(String storeCode, String locatorNumber, String recordId) throws Throwable {
        // Shares the cancel title and message with doCancelReservation, so both cancel flows look
        // the same while loading.
        baseView.showLoading(R.string.reservation_cancel_title, R.string.reservation_cancel_message);
        postCancelClickAndCollectInteractor.setStoreCode(storeCode);
        postCancelClickAndCollectInteractor.setLocatorNumber(locatorNumber);
        postCancelClickAndCollectInteractor.setRecordId(recordId);
        postCancelClickAndCollectInteractor.execute();
    }

    /**
     * Takes the same three inputs as the click-and-collect cancel but runs the more-reservation
     * interactor.
     */
    public void doMoreReservation(String storeCode, String locatorNumber, String recordId) throws Throwable {
        baseView.showLoading(R.string.reservation_more_title, R.string.reservation_more_message);
        postMoreReservationInteractor.setStoreCode(storeCode);
        postMoreReservationInteractor.setLocatorNumber(locatorNumber);
        postMoreReservationInteractor.setRecordId(recordId);
        postMoreReservationInteractor.execute();
    }

    /**
     * Identifies the reservation by sku, preorder id and record id, instead of the store code and
     * locator number used by the click-and-collect calls.
     */
    public void doCancelReservation(String sku, String preorderId, String recordId) throws Throwable {
        baseView.showLoading(R.string.reservation_cancel_title, R.string.reservation_cancel_message);
        postCancelReservationInteractor.setSku(sku);
        postCancelReservationInteractor.setPreorderID(preorderId);
        postCancelReservationInteractor.setRecordId(recordId);
        postCancelReservationInteractor.execute();
    }

    @Override
    public void processEvent(BaseResponse response) {
        // Raw type: other screens' answers (e.g. MenuActivity's RegisterGCM) arrive here too
        if (!(response instanceof ReservationResponse) && !(response instanceof ClickAndCollectCancelResponse)
                && !(response instanceof ReservationCancelResponse) && !(response instanceof ReservationMoreResponse)) {
            return;
        }
        // The status is parsed once here; a non-numeric or null code makes parseInt throw
        // NumberFormatException.
        int code = Integer.parseInt(response.getStatusNode().getCode());
        // Status codes -4, -2 and 0 are all passed on to the view
        if (code == -4 || code == -2 || code == 0) {
            // The view receives any of the four response types, such as a
            // ReservationCancelResponse with status -2, and must check which one it got.
            baseView.getResponse(response);
        } else {
            // Reached for any other status; "-1", for example, calls showErrorMessage(-1).
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
        }
    }
}
