/*
 * Coordinates a purchase between a fragment view and PostBuyProductInteractor. doBuy shows a
 * loading dialog, stores the SKU on the interactor and starts it. The interactor's EventBus result
 * then arrives in processEvent, which picks between delivering the response and showing an error
 * by status code.
 */
package game.spa.dev.ui.productdetail.presenter;

import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.productdetail.interactor.PostBuyProductInteractor;
import game.spa.dev.ui.productdetail.responses.ProductBuyResponse;

public class ProductBuyPresenter extends BasePresenter<ProductBuyResponse> {

    private PostBuyProductInteractor postBuyProductInteractor;

    public ProductBuyPresenter(Fragment view) {
        super(view.getContext(), (IBaseView) view);
        // The interactor gets the fragment's activity, so the fragment must be attached when the
        // presenter is built.
        this.postBuyProductInteractor = new PostBuyProductInteractor(view.getActivity());
    }

    public void doBuy(String sku) throws Throwable {
        baseView.showLoading(R.string.buy_dialog_title, R.string.buy_dialog_message_buying);

        postBuyProductInteractor.setSku(sku);
        postBuyProductInteractor.execute();
    }

    @Override
    public void processEvent(ProductBuyResponse response) {

        // Codes 0 and -4 both reach getResponse, so the view must tell them apart. Every other
        // code goes to showErrorMessage, including the interactor's "-3". A non-numeric code makes
        // parseInt throw NumberFormatException.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0 ||
                Integer.parseInt(response.getStatusNode().getCode()) == -4) {

            baseView.getResponse(response);

        } else
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
    }
}
