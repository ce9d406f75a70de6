/*
 * Turns a drawer menu id into navigation inside MenuActivity. Most ids build a fragment and
 * replace the one in containerHome through changeFragmentNavigation, which picks the animation.
 * Share starts a chooser intent, while logout and web ask for confirmation through one shared
 * OptionsDialogManager whose id tells onPositive which dialog was confirmed. Wallet works in two
 * steps: checkWalletActive sets doWalletTransition and asks the activity, and showWalletActive or
 * showWalletInactive act only while that flag is set, then clear it. Esports likewise asks the
 * activity and exposes public methods to show the enabled or disabled screen.
 */
package game.spa.dev.ui.home.commons;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.dialogs.options.OptionsDialogListener;
import game.spa.dev.common.dialogs.options.OptionsDialogManager;
import game.spa.dev.ui.buydigital.activities.PlatformActivity;
import game.spa.dev.ui.esports.fragments.EsportsDisabledFragment;
import game.spa.dev.ui.esports.fragments.EsportsMovementsFragment;
import game.spa.dev.ui.esports.fragments.MainEsportsFragment;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.fragments.BuyDigitalFragment;
import game.spa.dev.ui.home.fragments.CalendarFragment;
import game.spa.dev.ui.home.fragments.FilesDigitalFragment;
import game.spa.dev.ui.home.fragments.GameCardFragment;
import game.spa.dev.ui.home.fragments.ListsFragment;
import game.spa.dev.ui.home.fragments.MenuFragment;
import game.spa.dev.ui.home.fragments.NotificationFragment;
import game.spa.dev.ui.home.fragments.PromoFragment;
import game.spa.dev.ui.home.fragments.ReservationFragment;
import game.spa.dev.ui.home.fragments.ShopsFragment;
import game.spa.dev.ui.home.fragments.SocialFragment;
import game.spa.dev.ui.home.fragments.ValorationFragment;
import game.spa.dev.ui.home.model.DigitalPlatform;
import game.spa.dev.ui.rent.fragments.RentMapFragment;

public class NavigationSelector implements OptionsDialogListener {

    /**
     * Host activity for the fragment manager, toolbar, dialogs and intents; all navigation goes
     * through it.
     */
    MenuActivity homeActivity;
    /**
     * Ids stored in optionsDialogManager before a dialog is shown, so onPositive can tell logout
     * from the web prompt.
     */
    private static final int DIALOG_CLOSE = 0;
    private static final int DIALOG_WEB = 1;
    /**
     * Shared by both confirm dialogs; only the id from the last setId call is remembered.
     */
    OptionsDialogManager optionsDialogManager;
    /**
     * Guards the wallet callbacks so they act only after the wallet was chosen in the drawer, and
     * only once.
     */
    private boolean doWalletTransition = false;

    public NavigationSelector(MenuActivity homeActivity) {
        this.homeActivity = homeActivity;
        this.optionsDialogManager = new OptionsDialogManager(homeActivity, this);
    }

    /**
     * Ids that match no case do nothing beyond resetting the toolbar colour.
     */
    public void doSelectedAction(int drawerOption) {
        //Seteamos el color de fondo del toolbar
        setColorToolbarOut();

        switch (drawerOption) {
            case R.id.drawer_valoration:
                showValorationSection();
                break;
            case R.id.drawer_promo:
                showPromoSection();
                break;
            case R.id.drawer_buy_digital:
                showBuyDigitalSection();
                break;
            case R.id.drawer_social:
                showSocialSection();
                break;
            case R.id.drawer_reservation:
                showReservationSection();
                break;
            case R.id.drawer_lists:
                showListsSection();
                break;
            case R.id.drawer_files_digital:
                shwoFilesDigitalSection();
                break;
            case R.id.drawer_wallet:
                // Navigation does not happen here; it waits for showWalletActive or
                // showWalletInactive.
                checkWalletActive();
                break;
            case R.id.drawer_card:
                showCardGameSection();
                break;
            case R.id.drawer_stores:
                showShopsSection();
                break;
            case R.id.drawer_rent:
                showRentSection();
                break;
            case R.id.drawer_notifications:
                showNotificationsSection();
                break;
            case R.id.drawer_calendar:
                showCalendarSection();
                break;
            case R.id.drawer_share:
                showShareSection();
                break;
            case R.id.drawer_esports:
                checkEsportsActive();
                break;
            case R.id.drawer_close:
                closeSession();
                break;
            case R.id.drawer_web:
                showWebGame();
                break;
            case R.id.drawer_home:
                // MenuFragment gets a dedicated animation in changeFragmentNavigation, with no
                // enter animation.
                MenuFragment menuFragment = MenuFragment.newInstance(new Bundle());
                changeFragmentNavigation(homeActivity, menuFragment);
                break;
            case R.id.drawer_tokenization:
                // Handed straight to the activity; no fragment is changed here.
                homeActivity.getTokenization();
                break;
        }
    }

    private void setColorToolbarOut() {
        // The action bar can be absent, so the colour is set only when it exists.
        if (homeActivity.getSupportActionBar() != null)
            homeActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(homeActivity, R.color.primaryColor)));
    }

    private void checkWalletActive() {
        doWalletTransition = true;
        homeActivity.checkWalletActive();
    }

    /**
     * Opens PlatformActivity with a wallet DigitalPlatform serialized by Gson under
     * "platform_data", which is how that screen receives its platform.
     */
    public void showWalletActive() {
        if (doWalletTransition) {
            DigitalPlatform dpWallet = new DigitalPlatform();
            dpWallet.setName("GAME Monedero");
            dpWallet.setLuceneId("-1");

            Gson objson = new Gson();

            Intent intent = new Intent(homeActivity, PlatformActivity.class);
            intent.putExtra("platform_data", objson.toJson(dpWallet));

            homeActivity.startActivity(intent);
        }

        // Cleared even when nothing was shown, so a later call without a new drawer request does
        // nothing.
        doWalletTransition = false;
    }

    /**
     * Explains that the wallet is unavailable and offers the stores section as the positive
     * choice.
     */
    public void showWalletInactive() {

        if (doWalletTransition) {

            new MaterialDialog.Builder(homeActivity)
                    .title(R.string.wallet)
                    .content(R.string.wallet_message)
                    .positiveText(R.string.see_shops)
                    .negativeText(R.string.ok)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Index 9 is hard-coded and must stay the position of the stores entry
                            // in the drawer menu, or the wrong item is checked.
                            homeActivity.getNavigationView().getMenu().getItem(9).setChecked(true);
                            // A fresh selector is used, so its own flag and dialog manager are
                            // separate; drawer_stores resets the toolbar and replaces the content
                            // with ShopsFragment.
                            new NavigationSelector(homeActivity).doSelectedAction(R.id.drawer_stores);
                        }
                    })
                    .show();
        }

        // Cleared after one use, as in showWalletActive.
        doWalletTransition = false;
    }


    private void checkEsportsActive() {
        homeActivity.checkEsportsActive();
    }

    public void showEsportsActivateSection() {
        EsportsDisabledFragment fragment = EsportsDisabledFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, fragment);
    }

    public void showEsportsActiveSection() {
        MainEsportsFragment fragment = MainEsportsFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, fragment);
    }

    /**
     * The avatar and nick arguments are passed under "avatar" and "nick". This is the only caller
     * passing isTop true, so Back returns to the previous fragment.
     */
    public void showEsportsMovementsSection(String imgUrl, String userName) {

        Bundle bundle = new Bundle();
        bundle.putString("avatar", imgUrl);
        bundle.putString("nick", userName);

        EsportsMovementsFragment fragment = EsportsMovementsFragment.newInstance(bundle);
        changeFragmentNavigation(homeActivity, fragment, true);
    }

    private void showCalendarSection() {
        CalendarFragment fragment = CalendarFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, fragment);
    }

    private void showShareSection() {
        // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the app that shares the
        // subject and link.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, homeActivity.getString(R.string.share_text));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, homeActivity.getString(R.string.share_link));
        homeActivity.startActivity(Intent.createChooser(sharingIntent, homeActivity.getString(R.string.share_title)));
    }

    private void showNotificationsSection() {
        NotificationFragment notificationFragment = NotificationFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, notificationFragment);
    }

    /**
     * Same ShopsFragment as the stores entry, but with a "store_code" argument to focus one store.
     */
    public void showMapSingleStore(String codStore) {
        Bundle bundle = new Bundle();
        bundle.putString("store_code", codStore);
        ShopsFragment mapSingleFragment  = ShopsFragment.newInstance(bundle);
        changeFragmentNavigation(homeActivity, mapSingleFragment);
    }

    private void showReservationSection() {
        ReservationFragment reservationFragment = ReservationFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, reservationFragment);
    }

    private void showListsSection() {
        ListsFragment listsFragment = ListsFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, listsFragment);
    }

    private void shwoFilesDigitalSection() {
        FilesDigitalFragment filesDigitalFragment = FilesDigitalFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, filesDigitalFragment);
    }


    private void showBuyDigitalSection() {
        BuyDigitalFragment buyDigitalFragment = BuyDigitalFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, buyDigitalFragment);
    }

    private void showShopsSection() {
        ShopsFragment shopsFragment = ShopsFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, shopsFragment);
    }

    private void showSocialSection() {
        SocialFragment socialFragment = SocialFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, socialFragment);
    }

    private void showRentSection() {

        RentMapFragment rentMapFragment = RentMapFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, rentMapFragment);
    }

    private void showValorationSection() {
        ValorationFragment valorationFragment = ValorationFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, valorationFragment);
    }

    private void showPromoSection() {
        PromoFragment promoFragment = PromoFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, promoFragment);
    }

    /**
     * The id must be set before showDialog so onPositive opens the web.
     */
    private void showWebGame() {
        optionsDialogManager.setId(DIALOG_WEB);
        optionsDialogManager.showDialog(R.string.show_web_title, R.string.show_web_message, R.string.yes, R.string.no);
    }

    private void showCardGameSection() {
        GameCardFragment gameCardFragment = GameCardFragment.newInstance(new Bundle());
        changeFragmentNavigation(homeActivity, gameCardFragment);
    }

    /**
     * Drawer sections are not put on the back stack, so Back does not step through earlier
     * sections.
     */
    private void changeFragmentNavigation(MenuActivity homeActivity, BaseFragment fragment) {
        changeFragmentNavigation(homeActivity, fragment, false);
    }

    private void changeFragmentNavigation(MenuActivity homeActivity, BaseFragment fragment, boolean isTop) {
        FragmentTransaction ft = homeActivity.getSupportFragmentManager().beginTransaction();
        // Animations depend on the fragment type: home only animates the exit, esports movements
        // slides sideways with matching pop animations, and every other screen pushes up and down.
        if (fragment instanceof MenuFragment) {

            ft.setCustomAnimations(0, R.anim.push_down_out);

        } else if (fragment instanceof EsportsMovementsFragment) {

            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        } else {

            ft.setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out, R.anim.push_up_in, R.anim.push_down_out);

        }
        // Replace removes whatever fragment was in containerHome before adding the new one.
        ft.replace(R.id.containerHome, fragment);

        if (isTop) {
            // The back stack entry has an empty name, so it can only be popped by position.
            ft.addToBackStack("");
        }

        // commit schedules the transaction rather than running it at once, and throws if the
        // activity has already saved its state.
        ft.commit();
    }


    /**
     * The id is set first so onPositive logs out rather than opening the web.
     */
    private void closeSession() {
        optionsDialogManager.setId(DIALOG_CLOSE);
        optionsDialogManager.showDialog(R.string.close_session_title, R.string.close_session_message, R.string.yes, R.string.no);
    }

    @Override
    public void onPositive() {
        // Dispatches on the id of the last dialog shown; any other id is ignored.
        switch (optionsDialogManager.getId()) {
            case DIALOG_CLOSE:
                homeActivity.doLogout();
                break;
            case DIALOG_WEB:
                homeActivity.showWeb();
                break;
        }
    }

    @Override
    public void onNegative() {
        // Declining either dialog takes no action.
        switch (optionsDialogManager.getId()) {
            case DIALOG_CLOSE:
                break;
            case DIALOG_WEB:
                break;
        }
    }
}
