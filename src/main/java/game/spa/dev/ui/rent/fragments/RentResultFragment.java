/*
 * Reads the store from its arguments as Gson JSON under RentMapFragment.SHOP_INFO and the product
 * code under RentCodeFragment.PRODUCT_CODE. It shows the store name, then asks RentInfoPresenter
 * for the rental info. The presenter answers through IBaseView: showLoading and hideLoading drive
 * the shared loading dialog, getResponse fills the result block, and showErrorMessage replaces it
 * with a message. resultLayout and emptyTextView swap, so only one of them is visible after each
 * answer. The presenter follows this fragment's onResume and onPause.
 */
package game.spa.dev.ui.rent.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.ui.home.model.Shop;
import game.spa.dev.ui.rent.presenter.RentInfoPresenter;
import game.spa.dev.ui.rent.responses.RentInfoResponse;

/**
 * Result of the rental check: for the store given as JSON in "shop_code" and the code in
 * PRODUCT_CODE, shows the product's SKU, family and description and whether a copy can be rented
 * there now or when a rented one comes back.
 */
public class RentResultFragment extends BaseFragment implements IBaseView<RentInfoResponse> {

    private TextView shopTextView;
    private LinearLayout resultLayout;
    private TextView skuTextView;
    private TextView familyTextView;
    private TextView descriptionTextView;
    private TextView availableTextView;
    private TextView returnDateTextView;
    private TextView emptyTextView;

    private RentInfoPresenter rentInfoPresenter;

    /**
     * The caller's bundle must carry both SHOP_INFO and PRODUCT_CODE, because onViewCreated reads
     * them from getArguments().
     */
    public static RentResultFragment newInstance(Bundle bundle) {
        RentResultFragment fragment = new RentResultFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_rent_result;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shopTextView = (TextView) view.findViewById(R.id.shopTextView);
        resultLayout = (LinearLayout) view.findViewById(R.id.resultLayout);
        skuTextView = (TextView) view.findViewById(R.id.skuTextView);
        familyTextView = (TextView) view.findViewById(R.id.familyTextView);
        descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
        availableTextView = (TextView) view.findViewById(R.id.availableTextView);
        returnDateTextView = (TextView) view.findViewById(R.id.returnDateTextView);
        // The error or empty message uses the platform id android.R.id.empty, so the layout must
        // declare a TextView with that id.
        emptyTextView = (TextView) view.findViewById(android.R.id.empty);

        // Created before the argument checks so that onResume and onPause have a presenter to call
        // even when the error path below returns early.
        rentInfoPresenter = new RentInfoPresenter(this);

        // Gson returns null for a null JSON string, so a missing store argument ends in the
        // generic error branch instead of a crash.
        Shop shop = new Gson().fromJson(getArguments().getString(RentMapFragment.SHOP_INFO), Shop.class);
        String productCode = getArguments().getString(RentCodeFragment.PRODUCT_CODE);
        if (shop == null || productCode == null) {
            showError(getString(R.string.error_generic));
            return;
        }
        shopTextView.setText(shop.getName());
        // getRentInfo declares Throwable. Any failure while starting the call is shown as the
        // generic error and does not reach the caller.
        try {
            // Trims the code before it is sent, for example " 8412345 " goes out as "8412345".
            rentInfoPresenter.getRentInfo(shop.getStoreCode(), productCode.trim());
        } catch (Throwable t) {
            showError(getString(R.string.error_generic));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        rentInfoPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        rentInfoPresenter.onPause();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.homescreens_rent_result_loading_title,
                R.string.homescreens_rent_result_loading_message);
    }

    @Override
    public void showLoading(int title, int message) {
        LoadingDialogManager.getInstance(getActivity()).showDialog(title, message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    /**
     * -2: the code is not a product of the catalogue.
     */
    @Override
    public void showErrorMessage(int error) {
        // Any other code goes to the generic text. That includes "-3", which
        // PostRentInfoInteractor posts when the request itself fails.
        if (error == -2) {
            showError(getString(R.string.homescreens_rent_result_not_found));
        } else {
            showError(getString(R.string.error_generic));
        }
    }

    @Override
    public void getResponse(RentInfoResponse response) {
        // The answer can arrive after the view is gone; in that case nothing is drawn.
        if (getView() == null) {
            return;
        }
        // Hides any earlier error and shows the result block, undoing showError.
        emptyTextView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        skuTextView.setText(response.getSku());
        familyTextView.setText(response.getFamily());
        descriptionTextView.setText(response.getDescription());
        // isAvailable is true only for the text "true" in any case. A null, "false" or any other
        // value takes the not-available branch.
        if (response.isAvailable()) {
            availableTextView.setText(getString(R.string.homescreens_rent_result_available));
            availableTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homescreens_rent_result_available));
            returnDateTextView.setText(getString(R.string.homescreens_rent_result_available_info));
        } else {
            availableTextView.setText(getString(R.string.homescreens_rent_result_not_available));
            availableTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homescreens_rent_result_not_available));
            // A null or empty return date shows the no-date text. Otherwise the date is put into
            // the format string as it came, with no parsing.
            if (response.getReturnDate() == null || response.getReturnDate().isEmpty()) {
                returnDateTextView.setText(getString(R.string.homescreens_rent_result_no_return_date));
            } else {
                returnDateTextView.setText(getString(R.string.homescreens_rent_result_return_date, response.getReturnDate()));
            }
        }
    }

    /**
     * Reverse of the switch in getResponse: hides the result block and shows the message. It uses
     * the same check so it does nothing once the view is gone.
     */
    private void showError(String message) {
        if (getView() == null) {
            return;
        }
        resultLayout.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.VISIBLE);
        emptyTextView.setText(message);
    }
}
