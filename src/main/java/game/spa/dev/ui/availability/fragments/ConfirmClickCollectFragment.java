/*
 * Shows one product with its price and a chosen shop, and lets the user either confirm a
 * click-and-collect order or buy a reservation, depending on the IS_RESERVATION argument.
 * onViewCreated reads the product arguments and builds the managers and presenters. For
 * reservations it also builds web and/or store tabs from the price's reserve mode. The presenters
 * and the SMS manager report back through getResponse, showErrorMessage and the loading callbacks.
 * currentAvailability is the shared state: the preferred-store lookup or AvailabilityFragment
 * (through onAvailabilitySelected) fills it, and configureShop and onConfirmPickButton read it.
 * Only one of the two order presenters is ever created, and the lifecycle methods pick the same
 * one by isReservation.
 */
package game.spa.dev.ui.availability.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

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
import game.spa.dev.network.SMSManager;
import game.spa.dev.ui.availability.common.ExplainDialogManager;
import game.spa.dev.ui.availability.model.Availability;
import game.spa.dev.ui.availability.presenter.BuyReservationPresenter;
import game.spa.dev.ui.availability.presenter.ClickCollectPresenter;
import game.spa.dev.ui.availability.presenter.ProductAvailabilityPresenter;
import game.spa.dev.ui.availability.responses.BuyReservationResponse;
import game.spa.dev.ui.availability.responses.ClickCollectResponse;
import game.spa.dev.ui.availability.responses.ProductAvailabilityResponse;
import game.spa.dev.ui.home.model.Price;
import game.spa.dev.ui.home.model.Shop;
import game.spa.dev.ui.home.responses.ActivationCodeResponse;
import game.spa.dev.ui.home.responses.SmsWalletActivationResponse;
import game.spa.dev.ui.productdetail.fragments.SecurityFragment;

/**
 * Acts as the listener for image loading, the presenters, the shop picker, the yes/no options
 * dialog and SMS activation, so every callback arrives on this one instance.
 */
public class ConfirmClickCollectFragment extends BaseFragment implements ImageLoaderListener, IBaseView,
        AvailabilityFragment.AvailabilityFragmentListener, OptionsDialogListener, SMSManager.SMSManagerListener
{
    public static final String TAG = "ConfirmClickCollectFragment";
    /**
     * These are the keys of the arguments bundle read in onViewCreated. PRICE must hold a
     * parcelable Price, and IS_RESERVATION reads as false when it is absent.
     */
    public static final String PRODUCT_COVER = "product_cover";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRICE = "price";
    public static final String PREFERRED_STORE = "preferred_store";
    public static final String IS_RESERVATION = "is_reservation";
    /**
     * These are filled by ConfirmClickCollectFragment$$ViewInjector and nulled by its reset, so
     * they are only usable while the view exists.
     */
    ImageView coverImageView;
    TextView productTextView;
    TextView priceTextView;
    TabLayout clickConfirmTabLayout;
    TextView currentShopTextView;
    TextView currentAddressTextView;
    Button confirmPickButton;
    Button selectShopButton;
    TextView processComplete, locatorCode;
    TextView availabilityTextView;

    private ExplainDialogManager explainDialogManager;
    private ImageLoaderManager imageLoaderManager;
    private OptionsDialogManager optionsDialogManager;
    private ScreenNotificationManager screenNotificationManager;
    private ProductAvailabilityPresenter productAvailabilityPresenter;
    private ClickCollectPresenter clickCollectPresenter;
    private BuyReservationPresenter buyReservationPresenter;
    private SMSManager smsManager;

    private String productCover;
    private String productName;
    private Price price;
    private String preferredStore;
    /**
     * The shop whose name, address and store code are shown and sent. It stays null until the
     * preferred-store lookup answers or the user picks a shop. In click-and-collect mode
     * configureShop treats it as an Availability.
     */
    private Shop currentAvailability;

    private boolean isReservation;
    /**
     * Position of the last selected tab. -1 means none has been selected yet, and setup turns it
     * into 0.
     */
    private int currentTab = -1;

    /**
     * Returns the Confirm Click & Collect Fragment for the given bundle.
     *
     * @param bundle Data to use when loading the Fragment.
     * @return The instance of Confirm Click & Collect Fragment.
     */
    public static ConfirmClickCollectFragment newInstance(Bundle bundle)
    {
        ConfirmClickCollectFragment fragment = new ConfirmClickCollectFragment();

        // The arguments are attached only when a bundle is given. onViewCreated reads all the
        // product keys from them.
        if (bundle != null)
        {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The managers and the availability presenter are built here, after the views are bound,
        // because the rest of this method already uses both.
        imageLoaderManager = new ImageLoaderManager(getContext(), this);
        explainDialogManager = new ExplainDialogManager(getActivity());
        optionsDialogManager = new OptionsDialogManager(getActivity(), this);
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        productAvailabilityPresenter = new ProductAvailabilityPresenter(this);
        productCover = getArguments().getString(PRODUCT_COVER);
        productName = getArguments().getString(PRODUCT_NAME);
        price = getArguments().getParcelable(PRICE);
        preferredStore = getArguments().getString(PREFERRED_STORE);
        imageLoaderManager.loadImage(productCover, coverImageView);
        // The product line joins the product name and the price's type through one format string.
        productTextView.setText(getString(R.string.dialog_click_collect_product, productName, price.getType()));
        smsManager = new SMSManager(this, this);

        // This flag decides which order presenter exists. onResume and onPause branch on the same
        // flag, so they only touch the presenter that was built.
        isReservation = getArguments().getBoolean(IS_RESERVATION, false);
        if(isReservation)
        {
            buyReservationPresenter = new BuyReservationPresenter(this);
            // Reserve mode ALL adds a web tab and then a store tab, WEB adds only the web tab, and
            // STORE adds only the store tab. So the store tab is at position 1 under ALL and at
            // position 0 under STORE.
            String reserveMode = price.getReserveMode();
            if (reserveMode.equals("ALL") || reserveMode.equals("WEB"))
                clickConfirmTabLayout.addTab(clickConfirmTabLayout.newTab().setText(getString(R.string.reservation_web)));

            if(reserveMode.equals("ALL") || reserveMode.equals("STORE"))
                clickConfirmTabLayout.addTab(clickConfirmTabLayout.newTab().setText(getString(R.string.reservation_tienda)));

            // Tabs are told apart by their label text rather than by position, because the store
            // tab's position depends on the reserve mode.
            clickConfirmTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(tab.getText().equals(getString(R.string.reservation_web)))
                    {
                        initForWeb();
                        // The web tab hides the shop rows. configureShop therefore skips reading
                        // the shop, but it still fills in the price and enables the button.
                        configureShop();
                    }
                    else
                    {
                        // The store tab resets the shop rows, then either looks up the preferred
                        // store or shows the shop that is already held.
                        initForStore();
                        if (currentAvailability == null)
                            fetchAvailability();
                        else
                            configureShop();
                    }
                    currentTab = tab.getPosition();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // TabLayout selects the first added tab before this listener exists. The select() call
            // below therefore counts as a reselect and does not reach onTabSelected, so tab 0 is
            // set up by hand here.
            if(currentTab == -1)
                currentTab = 0;
            if(currentTab == 0) {
                // Tab 0 is the store tab when the reserve mode is "STORE" only.
                if (reserveMode.equals("STORE")) {
                    initForStore();
                    if (currentAvailability == null)
                        fetchAvailability();
                    else
                        configureShop();
                } else {
                    // With mode ALL or WEB, tab 0 is the web tab. Here configureShop runs only
                    // when a shop is already held, whereas selecting the web tab later calls it
                    // every time.
                    initForWeb();
                    if (currentAvailability != null)
                        configureShop();
                }
            }
            // Example: with mode ALL and currentTab 0, this selects the web tab, which is already
            // selected, so nothing else runs.
            clickConfirmTabLayout.getTabAt(currentTab).select();
        }
        else
        {
            // Click-and-collect has a single flow, so the tabs are hidden and the preferred store
            // is looked up straight away.
            clickCollectPresenter = new ClickCollectPresenter(this);
            clickConfirmTabLayout.setVisibility(View.GONE);

            if (currentAvailability == null)
            {
                if(!isReservation)
                    fetchAvailability();
            }
            else
                configureShop();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_confirm_click_collect;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Joins the options menu. The legend item then opens the explanation dialog in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_availability, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_legend) {
            explainDialogManager.showDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        productAvailabilityPresenter.onResume();
        if(isReservation)
            buyReservationPresenter.onResume();
        else
            clickCollectPresenter.onResume();
        smsManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        productAvailabilityPresenter.onPause();
        if(isReservation)
            buyReservationPresenter.onPause();
        else
            clickCollectPresenter.onPause();
        smsManager.onPause();
    }

    /**
     * Web reservations need no shop, so the shop rows and the picker are hidden and confirming is
     * allowed at once.
     */
    private void initForWeb()
    {
        availabilityTextView.setText(R.string.reservation_info);
        currentShopTextView.setVisibility(View.GONE);
        currentAddressTextView.setVisibility(View.GONE);
        selectShopButton.setVisibility(View.GONE);
        confirmPickButton.setEnabled(true);
    }

    /**
     * Resets the shop rows to the no-store text and shows the picker. Whether the confirm button
     * is enabled is left to configureShop or configureNoShop.
     */
    private void initForStore()
    {
        availabilityTextView.setText(R.string.reservation_store_info);
        currentShopTextView.setVisibility(View.VISIBLE);
        currentShopTextView.setText("");
        currentAddressTextView.setVisibility(View.VISIBLE);
        currentAddressTextView.setText(getString(R.string.no_store_selected));
        selectShopButton.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the presenter for the product's availability at the preferred store. The answer comes
     * back later through getResponse into onAvailabilityResponse.
     */
    private void fetchAvailability()
    {
        // Without a preferred store there is no store of the member's to show.
        if (preferredStore == null || preferredStore.isEmpty()) {
            configureNoShop();
            return;
        }
        // Any throwable raised while starting the request becomes the no-locations message instead
        // of propagating.
        try
        {
            productAvailabilityPresenter.getStoreAvailabilityByStore(price.getSku(), preferredStore);
        }
        catch (Throwable e)
        {
            screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
        }
    }

    /**
     * Hides the shared loading dialog itself, then keeps only the first returned availability. An
     * empty array leaves no shop selected and disables confirming.
     */
    public void onAvailabilityResponse(ProductAvailabilityResponse response)
    {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();

        Availability[] availabilities = response.getAvailabilities();
        // Example: if two results come back for the preferred store, the first becomes
        // currentAvailability and is shown, and the second is dropped.
        if(availabilities.length > 0) {
            currentAvailability = availabilities[0];
            configureShop();
        }
        else
            configureNoShop();
    }

    /**
     * INVISIBLE keeps the space of the shop name row while hiding it, and disabling the button
     * stops an order being sent without a shop.
     */
    private void configureNoShop()
    {
        currentShopTextView.setVisibility(View.INVISIBLE);
        currentAddressTextView.setText(getString(R.string.no_store_selected));
        confirmPickButton.setEnabled(false);
    }
    /**
     * Fills the screen from currentAvailability. For click-and-collect it expects an Availability
     * and uses that object's unit price and availability code. For reservations it uses the Price
     * from the arguments and shows shop details only when the store rows are visible.
     */
    private void configureShop()
    {
        if(!isReservation)
        {
            currentShopTextView.setText(currentAvailability.getName());
            currentAddressTextView.setText(currentAvailability.getAddress());
            if(currentAvailability instanceof Availability)
                priceTextView.setText(getString(R.string.price_tax_incl, ((Availability) currentAvailability).getUnitPrice()));

            // Code "0" means not available: red text, button hidden. Code "1" means available
            // (green) and "2" means soon (yellow); both show and enable the button. Any other code
            // leaves the text, colour and button as they were.
            switch (((Availability) currentAvailability).getAvailabilityCode())
            {
                case "0":
                {
                    availabilityTextView.setText(R.string.confirm_click_collect_not_available);
                    availabilityTextView.setTextColor(getResources().getColor(R.color.red_marker));
                    confirmPickButton.setVisibility(View.GONE);
                    break;

                }
                case "1":
                {
                    availabilityTextView.setText(R.string.confirm_click_collect_available);
                    availabilityTextView.setTextColor(getResources().getColor(R.color.green_marker));
                    confirmPickButton.setVisibility(View.VISIBLE);
                    confirmPickButton.setEnabled(true);
                    break;
                }
                case "2":
                {
                    availabilityTextView.setText(R.string.confirm_click_collect_soon);
                    availabilityTextView.setTextColor(getResources().getColor(R.color.yellow_marker));
                    confirmPickButton.setVisibility(View.VISIBLE);
                    confirmPickButton.setEnabled(true);
                    break;
                }
            }
        }
        else
        {
            // In web mode the shop row is hidden, so no shop is read and currentAvailability may
            // still be null.
            if(currentShopTextView.getVisibility() == View.VISIBLE) {
                currentShopTextView.setText(currentAvailability.getName());
                currentAddressTextView.setText(currentAvailability.getAddress());
            }
            priceTextView.setText(getString(R.string.price_tax_incl, price.getPrice()));
            confirmPickButton.setEnabled(true);
        }
    }

    /**
     * Sends the order for currentAvailability and the SKU. Results arrive through getResponse, and
     * any throwable while building the request becomes the no-locations message.
     */
    public void onConfirmPickButton()
    {
        try
        {
            if(isReservation)
            {
                // Web reservations send the fixed code "999" in place of a shop code, so no shop
                // has to be chosen. The tab is identified by its label, as in the tab listener.
                if(getString(R.string.reservation_web).equals(
                        clickConfirmTabLayout.getTabAt(clickConfirmTabLayout.getSelectedTabPosition()).getText()))
                    buyReservationPresenter.buyReservation(price.getSku(), "999", price.getCampaignId());
                else
                    buyReservationPresenter.buyReservation(price.getSku(), currentAvailability.getStoreCode(), price.getCampaignId());
            }
            else
                clickCollectPresenter.confirmClickAndCollect(price.getSku(), currentAvailability.getStoreCode());
        }
        catch (Throwable e)
        {
            screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
        }
    }

    /**
     * Opens AvailabilityFragment in place of this one, with this fragment as its listener. The
     * chosen shop comes back through onAvailabilitySelected while this fragment waits on the back
     * stack.
     */
    public void onSelectShopButton()
    {
        Bundle bundle = new Bundle();
        bundle.putString("product_code", price.getSku());
        bundle.putBoolean(IS_RESERVATION, isReservation);
        AvailabilityFragment availabilityFragment = AvailabilityFragment.newInstance(bundle, this);
        // Going back reverses the slide animations and returns here. The view is rebuilt, so
        // onViewCreated runs again and finds the stored shop through its currentAvailability
        // checks.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.containerFrameLayout, availabilityFragment, "AvailabilityFragment")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onAvailabilitySelected(Shop currentAvailability) {
        this.currentAvailability = currentAvailability;
    }

    /**
     * The untitled variant does nothing. Only the overload with a title and message shows the
     * shared loading dialog.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int title, int message) {
        LoadingDialogManager.getInstance(getActivity()).showDialog(title, message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override
    public void showErrorMessage(int message) {
        // -2 and -5 are special values; any other value is treated as a string resource id. -2
        // clears the shop and disables confirming. -5 shows an activation yes/no dialog, and a yes
        // reaches onPositive, which starts SMS activation.
        if(message == -2)
        {
            currentAddressTextView.setText(R.string.no_store_selected);
            configureNoShop();
        }
        else if(message == -5) {
            optionsDialogManager.showDialog(R.string.error_activation_title, R.string.reservation_wallet_inactive,
                    android.R.string.yes, android.R.string.no);
        }
        else
            screenNotificationManager.showScreenMessage(getString(message));
    }

    @Override
    public void getResponse(BaseResponse response) {
        // Dispatches by the concrete response type. Any response not matched by the earlier checks
        // is handled as an ActivationCodeResponse by the SMS manager.
        if(response instanceof ClickCollectResponse)
            onClickCollectResponse((ClickCollectResponse) response);
        else if(response instanceof BuyReservationResponse)
            onBuyReservationResponse((BuyReservationResponse) response);
        else if(response instanceof ProductAvailabilityResponse)
            onAvailabilityResponse((ProductAvailabilityResponse) response);
        else if(response instanceof SmsWalletActivationResponse)
            smsManager.getSmsWalletActivation((SmsWalletActivationResponse) response);
        else
            smsManager.getActivationCodeResponse((ActivationCodeResponse) response);
    }

    public void onClickCollectResponse(ClickCollectResponse response)
    {
        // A transaction is begun up front but is committed only in the -4 case.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The status code arrives as text and is parsed, so a non-numeric code throws
        // NumberFormatException here.
        int statusCode = Integer.parseInt(response.getStatusNode().getCode());
        // Status 0 is decided by the result code, -4 opens the security screen, and any other
        // status is ignored.
        switch(statusCode)
        {
            case 0:
            {
                // Result "000" marks success: the locator number and the response's price are
                // shown, and both buttons are hidden so the order cannot be sent again. Any other
                // result code shows the response's own message.
                if(response.getResultCode().equalsIgnoreCase("000"))
                {
                    processComplete.setVisibility(View.VISIBLE);
                    locatorCode.setVisibility(View.VISIBLE);
                    locatorCode.setText(getString(R.string.cnc_locator_number, response.getLocatorInfo().getLocatorNumber()));
                    priceTextView.setText(getString(R.string.price_tax_incl, response.getProductPrice()));
                    confirmPickButton.setVisibility(View.GONE);
                    selectShopButton.setVisibility(View.GONE);
                }
                else
                    screenNotificationManager.showScreenMessage(response.getResultMessage());
                break;
            }
            case -4:
            {
                SecurityFragment fragment = SecurityFragment.newInstance(new Bundle());
                fragmentTransaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R
                        .anim.push_down_out)
                        .replace(R.id.containerFrameLayout, fragment, "SecurityFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            }
        }
    }

    /**
     * Uses the same status handling as onClickCollectResponse, but success is read from isSuccess
     * and the reservation status instead of a result code.
     */
    public void onBuyReservationResponse(BuyReservationResponse response)
    {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        int statusCode = Integer.parseInt(response.getStatusNode().getCode());
        switch(statusCode)
        {
            case 0:
            {
                if(response.isSuccess())
                {
                    // Status "F" moves on to the confirmation screen. Any other status shows a
                    // pending dialog and stays on this screen.
                    if(response.getStatus().equals("F"))
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString(PRODUCT_COVER, productCover);
                        bundle.putString(PRODUCT_NAME, response.getProductName());
                        bundle.putString("locator", response.getLocator());
                        bundle.putString("order_number", response.getOrderNumber());

                        // Web or store is read again from the selected tab's label. Only a store
                        // reservation adds the shop name, because web mode may hold no shop.
                        boolean isWeb = getString(R.string.reservation_web).equals(
                                clickConfirmTabLayout.getTabAt(clickConfirmTabLayout.getSelectedTabPosition()).getText());
                        bundle.putBoolean("is_web", isWeb);
                        if(!isWeb)
                            bundle.putString("store_name", currentAvailability.getName());

                        ConfirmReservationFragment confirmReservationFragment = ConfirmReservationFragment.newInstance(bundle);
                        // This path opens a transaction of its own and leaves the one begun at the
                        // top uncommitted.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.containerFrameLayout, confirmReservationFragment, "ConfirmReservationFragment")
                                .addToBackStack(null)
                                .commit();
                    }
                    else
                    {
                        new MaterialDialog.Builder(getContext())
                                .title(R.string.commerce_reservation_pending_title)
                                .content(R.string.commerce_reservation_pending_message)
                                .show();
                    }

                }
                else
                {
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.commerce_error_title)
                            .content(response.getMessage())
                            .show();
                }

                break;
            }
            case -4:
            {
                SecurityFragment fragment = SecurityFragment.newInstance(new Bundle());
                fragmentTransaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R
                        .anim.push_down_out)
                        .replace(R.id.containerFrameLayout, fragment, "SecurityFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            }
        }
    }


    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {

    }

    /**
     * A yes on the inactive-wallet dialog shown by showErrorMessage starts the SMS activation
     * request.
     */
    @Override
    public void onPositive() {
        smsManager.askSmsActivation();
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result is passed on to launch SMS activation, whatever the request code
        // or the grant results.
        smsManager.launchSmsActivation();
    }

    @Override
    public void onActivationCodeSuccess() {
        // Called by the SMS manager once activation succeeds. Only a short on-screen message is
        // shown.
        screenNotificationManager.showScreenMessage(getString(R.string.activation_code_success));
    }
}
