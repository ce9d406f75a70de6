/*
 * Shows the result of a finished reservation: the product cover, name, locator code, order number
 * and pickup instructions. Callers put the values into a Bundle under the public key constants and
 * pass it to newInstance. onViewCreated then reads them back, starts loading the cover image and
 * fills the injected text views. Web and store reservations get different instructions, and only
 * the store version uses the store name.
 */
package game.spa.dev.ui.availability.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;

public class ConfirmReservationFragment extends BaseFragment implements ImageLoaderListener {
    public static final String  TAG              = "ConfirmReservationFragment";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_COVER = "product_cover";
    public static final String ORDER_NUMBER = "order_number";
    public static final String LOCATOR = "locator";
    public static final String STORE_NAME = "store_name";
    public static final String IS_WEB = "is_web";

    private ImageLoaderManager imageLoaderManager;

    private String productCover;
    private String productName;
    private String orderNumber;
    private String locator;
    private String storeName;
    private boolean isWeb;

    // Injected by ConfirmReservationFragment$$ViewInjector
    ImageView coverImageView;
    TextView productTextView;
    TextView locatorCodeTextView;
    TextView orderNumberTextView;
    TextView instuctionsTextView;

    public ConfirmReservationFragment(){

    }

    /**
     * A null bundle leaves the fragment without arguments, but onViewCreated reads them without a
     * check, so callers must pass a bundle.
     */
    public static ConfirmReservationFragment newInstance(Bundle bundle) {
        ConfirmReservationFragment fragment = new ConfirmReservationFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_confirm_reservation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is passed as the listener, so the empty onImageLoaded and onImageError
        // callbacks receive the result of the load.
        imageLoaderManager = new ImageLoaderManager(getContext(), this);

        productCover = getArguments().getString(PRODUCT_COVER);
        productName = getArguments().getString(PRODUCT_NAME);
        orderNumber = getArguments().getString(ORDER_NUMBER);
        locator = getArguments().getString(LOCATOR);

        // Defaults to false when the key is absent, which selects the store instructions and the
        // store name read below.
        isWeb = getArguments().getBoolean(IS_WEB, false);

        if(!isWeb){
            storeName = getArguments().getString(STORE_NAME);
        }

        imageLoaderManager.loadImage(productCover, coverImageView);
        productTextView.setText(productName);
        locatorCodeTextView.setText(getString(R.string.reservation_locator, locator));
        // Joins the label and the number with a space, so order "123" shows as the label followed
        // by " 123".
        orderNumberTextView.setText(getString(R.string.order_number) + " " + orderNumber);

        instuctionsTextView.setText(isWeb? getString(R.string.reservation_web_instructions) : getString(R.string.reservation_store_instructions, storeName));
    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {

    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }
}
