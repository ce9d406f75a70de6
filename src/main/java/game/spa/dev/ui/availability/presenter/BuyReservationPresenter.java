/*
 * Starts a reservation purchase and routes its result to the fragment that acts as the view.
 * buyReservation shows a loading dialog, loads the SKU, center code and campaign id into one
 * interactor, then runs it. processEvent takes the parsed response and either passes it to the
 * view or reports an error.
 */
package game.spa.dev.ui.availability.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.availability.interactor.BuyReservationInteractor;
import game.spa.dev.ui.availability.responses.BuyReservationResponse;

public class BuyReservationPresenter extends BasePresenter<BuyReservationResponse> {

    private BuyReservationInteractor buyReservationInteractor;

    public BuyReservationPresenter(Fragment fragment) {
        // The fragment must implement IBaseView, or this cast throws ClassCastException at
        // construction.
        super(fragment.getContext(), (IBaseView) fragment);

        buyReservationInteractor = new BuyReservationInteractor(fragment.getActivity());

    }

    public void buyReservation(String productSku, String centerCode, String campaignId) throws Throwable {
        baseView.showLoading(R.string.dialog_availability_title, R.string.dialog_cnc_message);
        buyReservationInteractor.setProductSku(productSku);
        buyReservationInteractor.setCenter(centerCode);
        buyReservationInteractor.setCampaignId(campaignId);
        buyReservationInteractor.execute();

    }

    @Override
    public void processEvent(BuyReservationResponse event) {

        // Both 0 and -4 count as success here. A null or non-numeric code makes parseInt throw
        // before either branch runs.
        if (Integer.parseInt(event.getStatusNode().getCode()) == 0 || Integer.parseInt(event.getStatusNode().getCode()) == -4) {
            baseView.getResponse(event);
        } else {
            // -2 (no data) and -5 (wallet off) go on as codes, which the view switches on.
            int code = Integer.parseInt(event.getStatusNode().getCode());
            // Any other code passes the generic error resource instead; for example, code -3 sends
            // R.string.error_generic.
            baseView.showErrorMessage(code == -2 || code == -5 ? code : R.string.error_generic);
        }
    }


}
