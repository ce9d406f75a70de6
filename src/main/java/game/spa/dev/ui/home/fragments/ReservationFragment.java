/*
 * Lists reservations above an advertising banner, acting as the view that a ReservationPresenter
 * drives, and lets each row be cancelled, extended, shown on a map or opened. Row actions arrive
 * through the OptionsListener callbacks. These store the identifiers in fields and open a yes/no
 * dialog tagged DIALOG_CANCEL or DIALOG_MORE. onPositive reads that tag back and sends the
 * matching presenter request with the stored values. Every response reaches getResponse and is
 * routed by its runtime type; a status of -4 on a load or cancel swaps in SecurityFragment, and
 * each completed change triggers a fresh load.
 */
package game.spa.dev.ui.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.dialogs.options.OptionsDialogListener;
import game.spa.dev.common.dialogs.options.OptionsDialogManager;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.adapter.holderfactory.ReservationHolderFactory;
import game.spa.dev.ui.home.adapter.holders.ReservationHolder;
import game.spa.dev.ui.home.commons.NavigationSelector;
import game.spa.dev.ui.home.commons.OptionsListener;
import game.spa.dev.ui.home.model.ReservationItem;
import game.spa.dev.ui.home.presenter.ReservationPresenter;
import game.spa.dev.ui.home.responses.ClickAndCollectCancelResponse;
import game.spa.dev.ui.home.responses.ReservationCancelResponse;
import game.spa.dev.ui.home.responses.ReservationMoreResponse;
import game.spa.dev.ui.home.responses.ReservationResponse;
import game.spa.dev.ui.home.views.CancelationSuccessDialogManager;
import game.spa.dev.ui.productdetail.activities.ProductDetailActivity;
import game.spa.dev.ui.productdetail.fragments.SecurityFragment;
import game.spa.dev.util.Preferences;

import java.util.ArrayList;
import java.util.Arrays;

import pl.droidsonroids.gif.GifImageView;

public class ReservationFragment extends BaseFragment implements IBaseView, ImageLoaderListener,
        EasyViewHolder.OnItemClickListener, OptionsListener, OptionsDialogListener {

    /**
     * Tags stored on optionsDialogManager so that onPositive can tell which confirmation was
     * accepted; the two values only need to differ.
     */
    private static final int DIALOG_CANCEL = 0;
    private static final int DIALOG_MORE = 1;

    private ReservationPresenter reservationPresenter;
    private EasyRecyclerAdapter adapter;
    private ArrayList<ReservationItem> reservationItems;
    private ScreenNotificationManager screenNotificationManager;
    private ImageLoaderManager imageLoaderManager;
    private OptionsDialogManager optionsDialogManager;
    private CancelationSuccessDialogManager cancelationSuccessDialogManager;

    TextView emptyTextView;
    RecyclerView reservationsRecyclerView;
    ImageView advertisementImageView;
    GifImageView errorImageView;

    /**
     * Shared state written by the option callbacks and read by onPositive. storeCode is set only
     * by the click-and-collect and more-reservation paths, and sku only by the reservation-cancel
     * path. Values from an earlier option stay until overwritten, so the last option chosen before
     * confirming decides what is sent.
     */
    private String storeCode;
    private String sku;
    private String locatorNumber;
    private String recordId;
    /**
     * Chooses which cancel request onPositive sends. Each cancel callback sets it, and the
     * more-reservation path leaves it as it was.
     */
    private boolean isClickAndCollect;

    @Override protected int getFragmentLayout() {
        return R.layout.fragment_home_list_adv;
    }

    public static ReservationFragment newInstance(Bundle arguments) {
        ReservationFragment fragment = new ReservationFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /**
     * The options dialog manager is given this fragment as its listener, which is how onPositive
     * and onNegative get called.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.screenNotificationManager = new ScreenNotificationManager(getActivity());
        this.reservationPresenter = new ReservationPresenter(this);
        this.imageLoaderManager = new ImageLoaderManager(getActivity(), this);
        this.optionsDialogManager = new OptionsDialogManager(getActivity(), this);
        this.cancelationSuccessDialogManager = new CancelationSuccessDialogManager(getActivity());
        // initAdapter must run before initRecyclerView, which installs the adapter on the list.
        initAdapter();
        initRecyclerView();
        setAdvertisement();

        // A Throwable raised while starting the load shows the generic error text and image;
        // normal results and reported errors arrive through getResponse and showErrorMessage.
        try {
            reservationPresenter.getReservationData();
        }catch (Throwable t){
            emptyTextView.setText(getString(R.string.error_generic));
            emptyTextView.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.VISIBLE);
        }
    }

    private void setAdvertisement() {
        imageLoaderManager.loadBannerImage(advertisementImageView);
    }

    @Override public void onResume() {
        super.onResume();
        reservationPresenter.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        reservationPresenter.onPause();
    }

    @Override public void showLoading() {

    }

    /**
     * Only this overload shows a dialog, using the title and message resource ids passed in; the
     * no-argument form does nothing.
     */
    @Override public void showLoading(int title, int message) {
        LoadingDialogManager.getInstance(getActivity()).showDialog(title, message);
    }

    @Override public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    /**
     * Shows the error text and image but leaves the list as it is. An errorCode of -2 selects
     * reservation_no_found, and any other value selects error_generic.
     */
    @Override public void showErrorMessage(int errorCode) {
        emptyTextView.setVisibility(View.VISIBLE);
        errorImageView.setVisibility(View.VISIBLE);
        if (errorCode != -2) {
            emptyTextView.setText(getString(R.string.error_generic));
        } else {
            emptyTextView.setText(getString(R.string.reservation_no_found));
        }
    }

    /**
     * Routes by runtime type. Any response that is none of the first three types must be a
     * ReservationMoreResponse, or the cast throws ClassCastException.
     */
    @Override public void getResponse(BaseResponse response) {
        if (response instanceof ReservationResponse) {
            getReservationData((ReservationResponse) response);
        } else if (response instanceof ClickAndCollectCancelResponse) {
            getClickAndCollectCancelResponse((ClickAndCollectCancelResponse) response);
        } else if (response instanceof ReservationCancelResponse) {
            getReservationCancelResponse((ReservationCancelResponse) response);
        } else {
            getReservationMoreResponse((ReservationMoreResponse) response);
        }
    }

    /**
     * The adapter is cleared on every load response, so a reload replaces the rows instead of
     * adding to them, and even the -2 and -4 cases end with an empty list.
     */
    public void getReservationData(ReservationResponse response) {
        //Cleanup previous reservations
        adapter.clear();
        int statusCode;
        statusCode = Integer.parseInt(response.getStatusNode().getCode());
        // Status -2 shows the not-found state, and -4 opens the security screen. Every other
        // value, including other negatives such as -1, falls to the default branch and is shown as
        // data.
        switch (statusCode) {
            case -2:
                emptyTextView.setText(getString(R.string.reservation_no_found));
                emptyTextView.setVisibility(View.VISIBLE);
                errorImageView.setVisibility(View.VISIBLE);
                break;
            case -4:
                SecurityFragment securityFragment =
                        SecurityFragment.newInstance(new Bundle());
                // Replaces the home container and adds the change to the back stack, so back
                // returns to the previous screen state. The same transaction is repeated in both
                // cancel handlers.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in,
                                R.anim.push_down_out)
                        .replace(R.id.containerHome, securityFragment,
                                "SecurityFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            default:
                emptyTextView.setVisibility(View.GONE);
                errorImageView.setVisibility(View.GONE);
                // The items are also kept in reservationItems because onItemClick looks rows up
                // there by position, not through the adapter.
                reservationItems =
                        new ArrayList<>(Arrays.asList(response.getReservationItems()));
                adapter.addAll(reservationItems);
                reservationsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Apart from -4, any status, not only 0, is treated as a completed cancel: the confirmation
     * message is shown and the list is loaded again.
     */
    public void getClickAndCollectCancelResponse(ClickAndCollectCancelResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == -4) {
            SecurityFragment securityFragment = SecurityFragment.newInstance(new Bundle());
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in,
                            R.anim.push_down_out)
                    .replace(R.id.containerHome, securityFragment,
                            "SecurityFragment")
                    .addToBackStack(null)
                    .commit();
        } else {
            screenNotificationManager
                    .showScreenMessage(getString(R.string.reservation_canceled_ok));
            try {
                reservationPresenter.getReservationData();
            }catch (Throwable t){
                emptyTextView.setText(getString(R.string.error_generic));
                emptyTextView.setVisibility(View.VISIBLE);
                errorImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * After -4 is ruled out, this path also checks isSuccess. On success it shows the dialog with
     * the order number and reloads the list. On failure it shows the response's own message and
     * keeps the current list.
     */
    public void getReservationCancelResponse(ReservationCancelResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == -4) {
            SecurityFragment securityFragment = SecurityFragment.newInstance(new Bundle());
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in,
                            R.anim.push_down_out)
                    .replace(R.id.containerHome, securityFragment,
                            "SecurityFragment")
                    .addToBackStack(null)
                    .commit();
        } else {
            if (response.isSuccess()) {
                cancelationSuccessDialogManager.showDialog(response.getOrderNumber());
                try {
                    reservationPresenter.getReservationData();
                }catch (Throwable t){
                    emptyTextView.setText(getString(R.string.error_generic));
                    emptyTextView.setVisibility(View.VISIBLE);
                    errorImageView.setVisibility(View.VISIBLE);
                }
            } else {
                screenNotificationManager.showScreenMessage(response.getMessage());
            }
        }
    }

    /**
     * Shows the confirmation without looking at the status code, then reloads so the list reflects
     * the change.
     */
    public void getReservationMoreResponse(ReservationMoreResponse response) {
        screenNotificationManager.showScreenMessage(getString(R.string.reservation_more_ok));
        try {
            reservationPresenter.getReservationData();
        }catch (Throwable t){
            emptyTextView.setText(getString(R.string.error_generic));
            emptyTextView.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The click casts the host activity to MenuActivity and reads the ad link from Preferences
     * when tapped.
     */
    @Override public void onImageLoaded() {
        advertisementImageView.setVisibility(View.VISIBLE);
        advertisementImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ((MenuActivity) getActivity()).showAdvertisementWeb(
                        Preferences.getInstance(getActivity()).getAdLink());
            }
        });
    }

    /**
     * A failed banner load leaves the view untouched, unlike PromoFragment, which hides it.
     */
    @Override public void onImageError() {
    }

    private void initAdapter() {
        // The holder factory is given this fragment, which implements OptionsListener. bind maps
        // ReservationItem rows to ReservationHolder.
        adapter = new EasyRecyclerAdapter(
                new ReservationHolderFactory(getActivity(), this));
        adapter.bind(ReservationItem.class, ReservationHolder.class);
        adapter.setOnClickListener(this);
    }

    private void initRecyclerView() {
        reservationsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reservationsRecyclerView.setAdapter(adapter);
    }

    /**
     * The item comes from reservationItems, which lines up with the adapter because both are
     * filled from the same array in getReservationData. The item's sku is passed to
     * ProductDetailActivity under the "product_info" key.
     */
    @Override public void onItemClick(int position, View view) {
        ReservationItem item = reservationItems.get(position);
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("product_info", item.getSku());
        getActivity().startActivity(intent);
    }

    /**
     * Stores the click-and-collect identifiers and opens the cancel confirmation.
     * isClickAndCollect is set after showDialog, and onPositive reads it only when the user
     * confirms.
     */
    @Override public void onOptionCancelClickAndCollect(String storeCode, String locatorNumber,
                                                        String recordId) {
        this.storeCode = storeCode;
        this.locatorNumber = locatorNumber;
        this.recordId = recordId;

        optionsDialogManager.setId(DIALOG_CANCEL);
        optionsDialogManager.showDialog(R.string.reservation_dialog_cancel_title,
                R.string.reservation_dialog_cancel_message, R.string.yes, R.string.no);
        isClickAndCollect = true;
    }

    /**
     * Stores the sku-based identifiers for a plain reservation cancel; storeCode keeps whatever an
     * earlier option left in it.
     */
    @Override public void onOptionCancelReserve(String sku, String locatorNumber, String recordId) {
        this.sku = sku;
        this.locatorNumber = locatorNumber;
        this.recordId = recordId;

        optionsDialogManager.setId(DIALOG_CANCEL);
        optionsDialogManager.showDialog(R.string.reservation_dialog_cancel_title,
                R.string.reservation_dialog_cancel_message, R.string.yes, R.string.no);
        isClickAndCollect = false;
    }

    /**
     * The host activity is cast to MenuActivity to build the selector that shows this one store on
     * a map.
     */
    @Override public void onOptionSeeMap(String store) {
        NavigationSelector navigationSelector =
                new NavigationSelector((MenuActivity) getActivity());
        navigationSelector.showMapSingleStore(store);
    }

    /**
     * Reuses the same three fields as the click-and-collect cancel but tags the dialog
     * DIALOG_MORE, leaving sku and isClickAndCollect unchanged.
     */
    @Override
    public void onOptionMoreReservation(String storeCode, String locatorNumber, String recordId) {
        this.storeCode = storeCode;
        this.locatorNumber = locatorNumber;
        this.recordId = recordId;

        optionsDialogManager.setId(DIALOG_MORE);
        optionsDialogManager.showDialog(R.string.reservation_dialog_more_title,
                R.string.reservation_dialog_more_message, R.string.yes, R.string.no);
    }

    /**
     * Acts on the tag set by the most recent option callback, and an id matching neither tag does
     * nothing. A Throwable thrown while sending either request becomes the generic error message
     * instead of escaping the dialog callback.
     */
    @Override public void onPositive() {
        switch (optionsDialogManager.getId()) {
            case DIALOG_CANCEL:
                try {
                    if (isClickAndCollect)
                        reservationPresenter.doCancelClickAndCollect(storeCode, locatorNumber, recordId);
                    else
                        reservationPresenter.doCancelReservation(sku, locatorNumber, recordId);
                }catch (Throwable t){
                    screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                }
                break;
            case DIALOG_MORE:
                try {
                    reservationPresenter.doMoreReservation(storeCode, locatorNumber, recordId);
                }catch (Throwable t){
                    screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                }
                break;
        }
    }

    /**
     * Declining sends no request, and the stored identifiers stay until the next option overwrites
     * them.
     */
    @Override public void onNegative() {
        int id = optionsDialogManager.getId();
    }
}
