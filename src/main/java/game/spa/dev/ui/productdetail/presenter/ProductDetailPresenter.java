/*
 * Loads a product sheet into an activity view. getPromotions shows a loading dialog, sets the SKU
 * on PostProductDetailInteractor and starts it. processEvent receives the posted
 * ProductDetailResponse and either delivers it or shows an error.
 */
package game.spa.dev.ui.productdetail.presenter;

import android.app.Activity;

import game.spa.dev.R;
import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.productdetail.interactor.PostProductDetailInteractor;
import game.spa.dev.ui.productdetail.responses.ProductDetailResponse;

public class ProductDetailPresenter extends BasePresenter<ProductDetailResponse> {

    private PostProductDetailInteractor postProductDetailInteractor;

    public ProductDetailPresenter(Activity view) {
        super(view.getApplicationContext(), (IBaseView) view);
        // The activity itself serves as the interactor's context, while the base presenter gets
        // the application context.
        this.postProductDetailInteractor = new PostProductDetailInteractor(view);
    }

    /**
     * Despite its name, this requests the product sheet for the given SKU through
     * PostProductDetailInteractor.
     */
    public void getPromotions(String sku) throws Throwable {
        this.baseView.showLoading(R.string.product_detail_title, R.string.product_detail_message);

        postProductDetailInteractor.setSku(sku);
        postProductDetailInteractor.execute();
    }

    @Override
    public void processEvent(ProductDetailResponse response) {

        // Only code 0 counts as success here; -3 from a failed call and any other code go to
        // showErrorMessage.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0)
            baseView.getResponse(response);
        else
            baseView.showErrorMessage(Integer.parseInt(response.getStatusNode().getCode()));
    }
}
