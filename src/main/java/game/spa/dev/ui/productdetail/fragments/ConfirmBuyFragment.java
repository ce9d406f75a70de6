/*
 * Confirms a purchase. It reads the product and its chosen price as JSON from the arguments, fills
 * in the name, cover image and price, and loads the sale terms page in a web view. The confirm
 * button sends the product SKU to ProductBuyPresenter, which reports back through getResponse and
 * the IBaseView error and loading calls. A successful result moves to FinalBuyFragment, carrying
 * the response as JSON; status -4 moves to SecurityFragment.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.model.Price;
import game.spa.dev.ui.productdetail.presenter.ProductBuyPresenter;
import game.spa.dev.ui.productdetail.responses.ProductBuyResponse;
import game.spa.dev.ui.productdetail.responses.ProductDetailResponse;

/**
 * Fragment for confirm a product including terms and conditions
 */

public class ConfirmBuyFragment extends BaseFragment implements ImageLoaderListener,IBaseView<ProductBuyResponse> {

    @Override
    public void showErrorMessage(int errorCode) {
        // Maps presenter error codes to messages: -1 is an invalid user, ERROR_WALLET_DISABLED
        // (-5) is a disabled wallet, and anything else gets the generic error.
        switch(errorCode){
            case -1:
                screenNotificationManager.showScreenMessage(getString(R.string.error_not_valid_user));
                break;
            case ERROR_WALLET_DISABLED:
                screenNotificationManager.showScreenMessage(getString(R.string.error_wallet_not_enabled));
                break;
            default:
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
        }
    }

    /**
     * Left empty; only the overload with title and content shows the loading dialog.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int title, int content) {
        LoadingDialogManager.getInstance(getActivity()).showDialog(title, content);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {
        // When the cover fails to load, the image falls back to the no-photo drawable.
        imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_photo));

    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    /**
     * Error when the user is not allowed to buy with the wallet
     */
    private static final int ERROR_WALLET_DISABLED = -5;

    /**
     * These four views are package-private so the view injector in the same package can assign
     * them.
     */
    ImageView imageView;

    TextView nameTextView;

    TextView priceTextView;

    WebView webView;

    //The bundle keys
    public static final String DATA_BUY = "data_buy";

    //!Fields
    private ProductDetailResponse productDetailResponse;
    private Price price;
    private ImageLoaderManager imageLoaderManager;
    private ScreenNotificationManager screenNotificationManager;
    private ProductBuyPresenter productBuyPresenter;


    /**
     * Creates a new instance of ConfirmBuyFragment
     * @param bundle    The arguments
     * @return  The ConfirmBuyFragment
     */
    public static ConfirmBuyFragment newInstance(Bundle bundle) {
        ConfirmBuyFragment fragment = new ConfirmBuyFragment();
        // With a null bundle the fragment keeps no arguments.
        if(bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created in onViewCreated, which runs before onResume, so it exists
        // here.
        productBuyPresenter.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        productBuyPresenter.onPause();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_confirm_buy;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Managers come first because the image loader and the presenter are used below and by
        // later callbacks.
        initManagers();
        final Gson gson = new Gson();
        // The arguments use the keys product_sheet and product_price, not DATA_BUY, which serves
        // only for the bundle sent on to FinalBuyFragment.
        productDetailResponse = gson.fromJson(getArguments().getString("product_sheet"), ProductDetailResponse.class);
        price = gson.fromJson(getArguments().getString("product_price"), Price.class);
        //fill fields
        nameTextView.setText(productDetailResponse.getProduct().getName());
        imageLoaderManager.loadImage(productDetailResponse.getProduct().getUrlCover(), imageView);
        priceTextView.setText(getResources().getString(R.string.price_tax_incl, price.getPrice()));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.url_sell_terms));
    }

    /**
     * Initializes the custom manager of game.spa.dev
     */
    private void initManagers(){
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        imageLoaderManager = new ImageLoaderManager(getActivity(), this);
        productBuyPresenter = new ProductBuyPresenter(this);
    }

    public void confirmBuyButtonPressed(){
        try{
            // Any Throwable from reading the SKU or starting the buy is shown as the generic error
            // instead of propagating.
            productBuyPresenter.doBuy(productDetailResponse.getProduct().getSku());
        }catch(Throwable e){
            screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
        }
    }

    @Override
    public void getResponse(ProductBuyResponse productBuyResponse) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // The status code is a string parsed as an int, so a non-numeric code throws
        // NumberFormatException; codes other than 0 and -4 leave the begun transaction uncommitted
        // and change nothing.
        switch(Integer.parseInt(productBuyResponse.getStatusNode().getCode())){
            case 0:
                // Status 0 alone is not success: the result code must also be 000 (case ignored),
                // else the server's result message is shown.
                if(productBuyResponse.getResultCode().equalsIgnoreCase("000")){
                    Bundle bundle = new Bundle();
                    bundle.putString(DATA_BUY, new Gson().toJson(productBuyResponse));
                    // Added to the back stack so that back returns to this confirmation screen.
                    ft.replace(R.id.containerFrameLayout, FinalBuyFragment.newInstance(bundle)).addToBackStack(null);
                    ft.commit();
                } else {
                    screenNotificationManager.showScreenMessage(productBuyResponse.getResultMessage());
                }
                break;
            case -4:
                SecurityFragment securityFragment = SecurityFragment.newInstance(new Bundle());
                // The four animations are, in order, enter, exit, pop enter and pop exit.
                ft.setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out,R.anim.push_up_in, R.anim.push_down_out).
                        replace(R.id.containerFrameLayout, securityFragment).addToBackStack(null).commit();
                break;
        }
    }
}
