/*
 * Shows an esports credits screen with a nickname, gold and silver star balances, and three
 * collapsible panels: key activation, gold-to-silver exchange and gold-to-wallet exchange.
 * onViewCreated wires listeners and presenters, waits for the first layout to measure each panel,
 * collapses it to zero height, then loads the balance unless one is already cached. Presenters
 * call back through getResponse. A balance response is stored in response and drives fillViews and
 * the enabling of exchange buttons in onAmountChanged. A key activation response triggers a fresh
 * balance load, and the headers act as an accordion where opening one closes any open one.
 */
package game.spa.dev.ui.esports.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.animations.ViewResizeAnimation;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.esports.presenters.ActivateCreditKeyPresenter;
import game.spa.dev.ui.esports.presenters.CreditsGetBalanceStatusPresenter;
import game.spa.dev.ui.esports.responses.ActivateCreditKeyResponse;
import game.spa.dev.ui.esports.responses.CreditsGetBalanceStatusResponse;
import game.spa.dev.ui.esports.views.AmountChangeListener;
import game.spa.dev.ui.esports.views.EsportsItem1;
import game.spa.dev.ui.esports.views.EsportsItem2;
import game.spa.dev.ui.esports.views.EsportsMainHeader;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.util.CommonFunctions;
import game.spa.dev.util.StringUtils;

public class MainEsportsFragment extends BaseFragment implements IBaseView, AmountChangeListener {

    /**
     * Smallest amount set on the gold-to-silver panel, also shown in its count text.
     */
    public static final int MIN_ORO = 20;
    /**
     * Smallest amount set on the gold-to-wallet panel, also shown in its count text.
     */
    public static final int MIN_WALLET = 500;
    /**
     * Upper bound given to both exchange panels.
     */
    public static final int MAX_ORO = 99999999;
    /**
     * Passed to item3 as its conversion rate in onViewCreated.
     */
    public static final double ORO_WALLET_RATE = 0.004;

    /**
     * These view fields are filled and cleared by the view injector, which assigns them directly,
     * so they must not become private.
     */
    TextView nicknameTextView;

    TextView estrellasOro;

    TextView estrellasPlata;

    Button movementsButton;

    EsportsMainHeader header1;

    EsportsItem1 item1;

    EsportsMainHeader header2;

    EsportsItem2 item2;

    EsportsMainHeader header3;

    EsportsItem2 item3;


    private LoadingDialogManager loadingDialogManager;
    private ScreenNotificationManager screenNotificationManager;
    private CreditsGetBalanceStatusPresenter creditsGetBalanceStatusPresenter;
    /**
     * Last balance response; null until the first one arrives. Because it is a fragment field, a
     * recreated view refills from it instead of reloading.
     */
    private CreditsGetBalanceStatusResponse response;
    private ActivateCreditKeyPresenter activateCreditKeyPresenter;
    /**
     * Full panel heights captured in the first layout pass before each panel is forced to height
     * 0; expanding animates back to them.
     */
    private int item1MaxHeight;
    private int item2MaxHeight;
    private int item3MaxHeight;
    /**
     * Target width for every resize animation: display width minus the medium-large margin on both
     * sides, e.g. 1080 - 2 * 32 = 1016.
     */
    private int itemsMaxWidth;

    /**
     * A null bundle leaves the fragment without arguments rather than setting null.
     */
    public static MainEsportsFragment newInstance(Bundle args) {
        MainEsportsFragment fragment = new MainEsportsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_esports;
    }


    @Override
    public int getToolbarLogo() {
        return R.drawable.logo_cabecera;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment receives amount changes from both exchange panels so it can enable or
        // disable their OK buttons.
        item2.setAmountChangeListener(this);
        item3.setAmountChangeListener(this);
        item1.setOkButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any Throwable from reading the code or starting the request becomes the generic
                // error message.
                try {
                    activateCreditKeyPresenter.activateCreditKey(item1.getCodeInput().getText().toString());
                } catch (Throwable e) {
                    showErrorMessage(R.string.error_generic);
                }
            }
        });

        // Presenters are created here, so onResume and onPause, which call them, rely on
        // onViewCreated having run first.
        creditsGetBalanceStatusPresenter = new CreditsGetBalanceStatusPresenter(getContext(), this);
        activateCreditKeyPresenter = new ActivateCreditKeyPresenter(getContext(), this);
        loadingDialogManager = LoadingDialogManager.getInstance(getContext());
        screenNotificationManager = new ScreenNotificationManager(getActivity());

        // Heights are only valid after layout, so measuring and collapsing wait for the first
        // global layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once; later passes would read the
                // collapsed height 0 and rebuild the headers again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Se almacenan los textos que se van a colorear
                String estrellas = getResources().getString(R.string.esports_spannable_estrellas).toUpperCase();
                String plata = getResources().getString(R.string.esports_spannable_plata).toUpperCase();
                String oro = getResources().getString(R.string.esports_spannable_oro).toUpperCase();
                String wallet = getResources().getString(R.string.esports_spannable_wallet).toUpperCase();
                // Se definen los colores que se van a aplicar a los spannables
                int colorPlata = getResources().getColor(R.color.plata);
                int colorOro = getResources().getColor(R.color.oro);
                int colorWallet = getResources().getColor(R.color.input);
                
                // The height must be read before it is set to 0, otherwise item1MaxHeight would be
                // 0 and expanding would show nothing.
                item1MaxHeight = item1.getHeight();
                ViewGroup.LayoutParams item1Params = item1.getLayoutParams();
                item1Params.height = 0;
                item1.setLayoutParams(item1Params);
                String title = getResources().getString(R.string.esports_main_header_1).toUpperCase();
                // The spannable and color arrays pair by index, so each array entry gets the color
                // at the same position.
                initHeader(header1, item1, item1MaxHeight, title,
                        new String[]{estrellas, plata}, new int[]{colorPlata, colorPlata});
                
                item2MaxHeight = item2.getHeight();
                item2.setMinAmount(MIN_ORO);
                item2.setMaxAmount(MAX_ORO);
                ViewGroup.LayoutParams item2Params = item2.getLayoutParams();
                item2Params.height = 0;
                item2.setLayoutParams(item2Params);
                title = getResources().getString(R.string.esports_main_header_2).toUpperCase();
                initHeader(header2, item2, item2MaxHeight, title,
                        new String[]{estrellas, oro, plata}, new int[]{colorOro, colorOro, colorPlata});

                item3MaxHeight = item3.getHeight();
                item3.setMinAmount(MIN_WALLET);
                item3.setMaxAmount(MAX_ORO);
                ViewGroup.LayoutParams item3Params = item3.getLayoutParams();
                item3Params.height = 0;
                item3.setLayoutParams(item3Params);
                title = getResources().getString(R.string.esports_main_header_3).toUpperCase();
                initHeader(header3, item3, item3MaxHeight, title,
                        new String[]{estrellas, oro, wallet}, new int[]{colorOro, colorOro, colorWallet});
            }
        });

        // Until the balance arrives the count shows "0" gold; fillViews replaces it with the real
        // gold credits.
        item2.setHtmlStarCountText(R.string.esports_trade_oro_plata, "0", Integer.toString(MIN_ORO));
        item2.setHtmlStarResumeText(R.string.esports_trade_oro_plata_resume, "0");
        item3.setHtmlStarCountText(R.string.esports_trade_oro_plata, "0", Integer.toString(MIN_WALLET));
        item3.setHtmlStarResumeText(R.string.esports_trade_oro_wallet_resume, "0");
        item3.setConversionRate(ORO_WALLET_RATE);
        item3.setStarResumeStringRes(R.string.esports_trade_oro_wallet_resume);

        itemsMaxWidth = CommonFunctions.getDisplaySize(getContext()).x -
                getResources().getDimensionPixelSize(R.dimen.margin_medium_large) * 2;

        // First creation has no cached response and requests one; a recreated view with the
        // fragment kept reuses the cached balance.
        if (response == null) {
            getBalanceStatus();
        } else {
            fillViews();
        }
    }

    /**
     * Needs response to be non-null; it is only called right after response is set or after a null
     * check.
     */
    private void fillViews() {
        nicknameTextView.setText(response.getNickname());
        estrellasOro.setText(StringUtils.returnFormattedNumber(response.getGoldCredits()));
        estrellasPlata.setText(StringUtils.returnFormattedNumber(response.getSilverCredits()));
        // The second argument is the current gold balance and the third the panel's minimum.
        item2.setHtmlStarCountText(R.string.esports_trade_oro_plata, Integer.toString(response.getGoldCredits()), Integer.toString(MIN_ORO));
        item3.setHtmlStarCountText(R.string.esports_trade_oro_plata, Integer.toString(response.getGoldCredits()), Integer.toString(MIN_WALLET));
    }

    @Override
    public void showErrorMessage(int stringResource) {
        // Presenters pass a status code (zero or negative), the fragment itself a string resource.
        screenNotificationManager.showScreenMessage(getString(stringResource <= 0 ? R.string.error_generic : stringResource));
    }

    @Override
    public void onResume() {
        super.onResume();
        creditsGetBalanceStatusPresenter.onResume();
        activateCreditKeyPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        creditsGetBalanceStatusPresenter.onPause();
        activateCreditKeyPresenter.onPause();
    }

    /**
     * Only exceptions thrown while starting the request are caught here, and they show the generic
     * error.
     */
    private void getBalanceStatus() {
        try {
            creditsGetBalanceStatusPresenter.getBalanceStatus();
        } catch (Throwable throwable) {
            showErrorMessage(R.string.error_generic);
        }
    }

    /**
     * Reached through the injector's debounced click listener. The keyboard is hidden even when
     * the balance is missing and nothing else happens.
     */
    public void onMovementsClick() {
        CommonFunctions.hideKeyboard(getActivity());
        // El saldo aún no se ha cargado
        if (response == null) {
            return;
        }
        ((MenuActivity) getActivity()).navigationSelector.showEsportsMovementsSection(
                "", response.getNickname());
    }

    /**
     * Sets the colored title and an accordion click handler; itemMaxHeight is captured at setup,
     * so later height changes are not seen.
     */
    private void initHeader(final EsportsMainHeader header, final View item, final int itemMaxHeight, String title, String[] spannables, int[] colors) {
        header.setTitle(StringUtils.colorSubstrings(new SpannableString(title), spannables, colors));
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (header.isExpanded()) {
                    collapseHeader(header, item);
                } else {
                    // Closing first keeps at most one panel open; the clicked header is not
                    // expanded, so closeAllHeaders skips it.
                    closeAllHeaders();
                    expandHeader(header, item, itemMaxHeight);
                }
            }
        });
    }

    /**
     * Collapses only headers that report expanded, so closed panels are not animated or toggled
     * again.
     */
    private void closeAllHeaders() {
        if (header1.isExpanded()) {
            collapseHeader(header1, item1);
        }
        if (header2.isExpanded()) {
            collapseHeader(header2, item2);
        }
        if (header3.isExpanded()) {
            collapseHeader(header3, item3);
        }
    }

    /**
     * The animation starts from the current size, so a click during a running animation continues
     * from where the panel is.
     */
    private void expandHeader(EsportsMainHeader header, final View item, final int maxItemHeight) {
        int startWidth = item.getWidth();
        int startHeight = item.getHeight();
        ViewResizeAnimation expandAnim = new ViewResizeAnimation(item,
                startWidth, startHeight, itemsMaxWidth, maxItemHeight, 200);
        toggleWithAnimation(header, item, expandAnim);
    }

    private void collapseHeader(EsportsMainHeader header, View item) {
        int startWidth = item.getWidth();
        int startHeight = item.getHeight();
        ViewResizeAnimation collapseAnim = new ViewResizeAnimation(item,
                startWidth, startHeight, itemsMaxWidth, 0, 200);
        toggleWithAnimation(header, item, collapseAnim);
    }

    private void toggleWithAnimation(EsportsMainHeader header, View item, ViewResizeAnimation animation) {
        // State flips before the animation ends, so isExpanded reports the target state and a
        // second click during the animation reverses it.
        header.toggleState();
        item.startAnimation(animation);
    }

    @Override
    public void showLoading() {
        // With no arguments the dialog uses the key-activation title and message.
        loadingDialogManager.showDialog(R.string.esports_activate_title, R.string.esports_activate_message);
    }

    @Override
    public void showLoading(int title, int message) {
        loadingDialogManager.showDialog(title, message);
    }

    @Override
    public void hideLoading() {
        loadingDialogManager.hideDialog();
    }

    /**
     * Dispatches on the runtime type; any other response type is ignored.
     */
    @Override
    public void getResponse(BaseResponse response) {
        if (response instanceof CreditsGetBalanceStatusResponse) {
            getCreditBalanceStatusResponse((CreditsGetBalanceStatusResponse) response);
        } else if (response instanceof ActivateCreditKeyResponse) {
            activateCreditKeyResponse((ActivateCreditKeyResponse) response);
        }
    }

    private void getCreditBalanceStatusResponse(CreditsGetBalanceStatusResponse response) {
        this.response = response;
        fillViews();
    }

    /**
     * The activation result itself is not read; reloading the balance refreshes the displayed
     * credits and the exchange limits.
     */
    private void activateCreditKeyResponse(ActivateCreditKeyResponse response) {
        getBalanceStatus();
    }

    @Override
    public void onAmountChanged(int amount, Button okButton) {
        if (response != null) {
            okButton.setEnabled(amount <= response.getGoldCredits());
        } else {
            okButton.setEnabled(false);
        }
    }
}
