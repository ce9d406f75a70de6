/*
 * Builds the home menu: a three-column grid of sixteen fixed entries, some spanning two columns,
 * with an advertisement banner. The MenuFragmentPresenter requests the advertisement, and answers
 * arrive through getAdvertisementResponse or errorAdvertisement. A found ad has its image URL and
 * link saved in Preferences and is loaded through ImageLoaderManager, whose callbacks
 * onImageLoaded and onImageError show or hide the banner. A tapped grid entry is matched by its
 * icon drawable and handed to the host, which must be a MenuActivity, to check the drawer item and
 * run its navigation action.
 */
package game.spa.dev.ui.home.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.esports.presenters.EsportsServiceActivePresenter;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.adapter.homegrid.HomeRecyclerViewAdapter;
import game.spa.dev.ui.home.model.Advertisement;
import game.spa.dev.ui.home.model.HomeData;
import game.spa.dev.ui.home.presenter.MenuFragmentPresenter;
import game.spa.dev.ui.home.responses.AdvertisementResponse;
import game.spa.dev.ui.home.views.MenuFragmentView;
import game.spa.dev.util.Preferences;

import java.util.ArrayList;

/**
 * Fragment del menú de inicio
 */
public class MenuFragment extends BaseFragment implements ImageLoaderListener, MenuFragmentView,
        HomeRecyclerViewAdapter.OnItemClickListener {

    RecyclerView homeRecyclerView;

    ImageView advertisementImageView;
    private HomeRecyclerViewAdapter adapter;
    private ArrayList<HomeData> homeData;
    private ImageLoaderManager imageLoaderManager;
    /**
     * Kept so the banner click listener, set later in onImageLoaded, can read its link.
     */
    private Advertisement advertisement;
    private MenuFragmentPresenter menuFragmentPresenter;
    private EsportsServiceActivePresenter esportsServiceActivePresenter;

    /**
     * Método de inicialización del Fragmet
     * @return MenuFragment
     */
    public static MenuFragment newInstance(final Bundle bundle) {
        MenuFragment menuFragment = new MenuFragment();
        if (bundle != null) {
            menuFragment.setArguments(bundle);
        }
        return menuFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_menu;
    }

    /**
     * Método de inicialisazión automática
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is the loader's listener, so onImageLoaded and onImageError report back
        // here.
        imageLoaderManager = new ImageLoaderManager(getActivity(), this);
        menuFragmentPresenter = new MenuFragmentPresenter(this);
        try {
            // A failure to start the request is ignored, so the grid below still gets built.
            menuFragmentPresenter.getAdvertisementInfo();
        } catch (Throwable error) {

        }
        // Order matters here. The adapter takes homeData, and the span lookup in initRecyclerView
        // reads it, so initData must come first.
        initData();
        initAdapter();
        initRecyclerView();
        // Below API level 21, the grid's layout animation is scheduled explicitly.
        if (Build.VERSION.SDK_INT < 21) {
            homeRecyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * Método de inicialización de datos del menú
     */
    private void initData() {
        // Builds sixteen entries, where the second builder argument is the grid column span. With
        // three columns the spans fill seven full rows (2+1, 1+1+1, 2+1, 1+1+1, 2+1, 2+1, 1+2), 21
        // columns in all. Each icon drawable is also the key onItemClick switches on, so no two
        // entries may share one.
        homeData = new ArrayList<>();
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_card, 2).iconTint(true).sectionName(getString(R.string.drawer_card_customer)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_wallet, 1).iconTint(true).sectionName(getString(R.string.drawer_wallet)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_valoration, 1).iconTint(true).sectionName(getString(R.string.drawer_valoration)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_tokenization, 1).iconTint(true).sectionName(getString(R.string.drawer_tokenization)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_rent, 1).iconTint(true).sectionName(getString(R.string.drawer_rent)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_promo, 2).iconTint(true).sectionName(getString(R.string.drawer_promo)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_lists, 1).iconTint(true).sectionName(getString(R.string.drawer_lists)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_reservation, 1).iconTint(true).sectionName(getString(R.string.drawer_reservation)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_stores, 1).iconTint(true).sectionName(getString(R.string.drawer_stores)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_calendar, 1).iconTint(true).sectionName(getString(R.string.calendar)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_buy_digital, 2).iconTint(true).sectionName(getString(R.string.drawer_buy_digital)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_file_digital, 1).iconTint(true).sectionName(getString(R.string.drawer_files_digital)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_notification, 2).iconTint(true).sectionName(getString(R.string.drawer_notifications)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_web, 1).iconTint(true).sectionName(getString(R.string.drawer_web)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_social, 1).iconTint(true).sectionName(getString(R.string.drawer_social)).build());
        homeData.add(new HomeData.HomeDataBuilder(R.drawable.ic_home_share, 2).iconTint(true).sectionName(getString(R.string.drawer_share)).build());
    }

    /**
     * Método para inicializar el adaptador del RecyclerView
     */
    private void initAdapter() {
        adapter = new HomeRecyclerViewAdapter(getContext(), homeData);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Método para inicializar el RecyclerView
     */
    private void initRecyclerView() {
        // Uses three columns, and each item's width comes from its HomeData column span; a span
        // above 3 would not fit a row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // position indexes homeData, the same list the adapter was built from.
                return homeData.get(position).getColumnSpan();
            }
        });
        homeRecyclerView.setLayoutManager(gridLayoutManager);
        homeRecyclerView.setAdapter(adapter);
    }

    /**
     * These MenuFragmentView callbacks are left empty in this fragment.
     */
    @Override
    public void getResponse(BaseResponse baseResponse) {

    }

    @Override
    public void showErrorMessage(int errorId) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int i, int i1) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        menuFragmentPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        menuFragmentPresenter.onPause();
    }

    /**
     * Método para establecer el ImageView de anuncios
     * @param advertisement Objeto del anuncios
     */
    public void setAdvertisement(Advertisement advertisement) {
        // A null ad hides the banner. Otherwise, visibility changes only when the image loader
        // reports back.
        if (advertisement == null) {
            advertisementImageView.setVisibility(View.GONE);
        } else {
            this.advertisement = advertisement;
            final Preferences preferences = Preferences.getInstance(getActivity());
            // A path segment inserted between the ad's source and image name. For source S and
            // name N the stored URL is S + "800/" + N, or S + "1600/" + N when Preferences reports
            // a tablet.
            String width = "800/";
            if (preferences.isTablet()) {
                width = "1600/";
            }
            preferences.
                    setAdImageUrl(
                            advertisement.getSource() + width + advertisement.getImgName()
                    );
            // The URL and link are stored in Preferences before loadBannerImage runs, and that
            // call is given only the target view.
            preferences.setAdLink(advertisement.getLink());
            imageLoaderManager.loadBannerImage(advertisementImageView);
        }
    }

    /**
     * Método Callback cuando la imagen cargó en el ImageView
     */
    @Override
    public void onImageLoaded() {
        // The banner only becomes visible and clickable after its image has loaded.
        advertisementImageView.setVisibility(View.VISIBLE);
        // The click asks the host MenuActivity to show the advertisement link; the cast throws if
        // the fragment sits in another activity.
        advertisementImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity) getActivity()).showAdvertisementWeb(advertisement.getLink());
            }
        });
    }

    /**
     * Método Callback cuando hubo un error al cargar la imagen en el ImageView
     */
    @Override
    public void onImageError() {
        // A failed load hides the banner.
        advertisementImageView.setVisibility(View.GONE);
    }

    /**
     * Método que establece el ontClickListener a los elementos del RecyclerView
     * @param view
     * @param homeData
     */
    @Override
    public void onItemClick(View view, HomeData homeData) {
        MenuActivity menuActivity = ((MenuActivity) getActivity());

        // Cases are keyed by the icon drawable ids from initData, and an icon not listed does
        // nothing. The number is the position of the drawer item to check, and -1 (tokenization)
        // skips the check.
        switch (homeData.getIcon()) {
            case R.drawable.ic_home_buy_digital:
                functionlist(menuActivity, 11, R.id.drawer_buy_digital);
                break;
            case R.drawable.ic_home_calendar:
                functionlist(menuActivity, 10, R.id.drawer_calendar);
                break;
            case R.drawable.ic_home_card:
                functionlist(menuActivity, 1, R.id.drawer_card);
                break;
            case R.drawable.ic_home_file_digital:
                functionlist(menuActivity, 12, R.id.drawer_files_digital);
                break;
            case R.drawable.ic_home_lists:
                functionlist(menuActivity, 7, R.id.drawer_lists);
                break;
            case R.drawable.ic_home_notification:
                functionlist(menuActivity, 13, R.id.drawer_notifications);
                break;
            case R.drawable.ic_home_promo:
                functionlist(menuActivity, 6, R.id.drawer_promo);
                break;
            case R.drawable.ic_home_rent:
                functionlist(menuActivity, 5, R.id.drawer_rent);
                break;
            case R.drawable.ic_home_reservation:
                functionlist(menuActivity, 8, R.id.drawer_reservation);
                break;
            case R.drawable.ic_home_share:
                functionlist(menuActivity, 16, R.id.drawer_share);
                break;
            case R.drawable.ic_home_social:
                functionlist(menuActivity, 15, R.id.drawer_social);
                break;
            case R.drawable.ic_home_stores:
                functionlist(menuActivity, 9, R.id.drawer_stores);
                break;
            case R.drawable.ic_home_tokenization:
                functionlist(menuActivity, -1, R.id.drawer_tokenization);
                break;
            case R.drawable.ic_home_valoration:
                functionlist(menuActivity, 3, R.id.drawer_valoration);
                break;
            case R.drawable.ic_home_wallet:
                functionlist(menuActivity, 2, R.id.drawer_wallet);
                break;
            case R.drawable.ic_home_web:
                functionlist(menuActivity, 14, R.id.drawer_web);
                break;
        }
    }

    /**
     * Método que abre el Fragment correspondiente por el item seleccionado
     * @param menuActivity Activity del menú
     * @param idx Index del Item
     * @param drawerSelector Selector del Drawer
     */
    private void functionlist(MenuActivity menuActivity, int idx, int drawerSelector) {
        // Both steps share one try. If getItem(idx) throws, for example when idx is past the
        // menu's size, the navigation action is skipped too and nothing is reported.
        try {
            if (idx != -1) {
                menuActivity.getNavigationView().getMenu().getItem(idx).setChecked(true);
            }
            menuActivity.navigationSelector.doSelectedAction(drawerSelector);
        } catch (Exception exception) {

        }
    }

    /**
     * Método callback de obtener datos del servidor
     * @param advertisementResponse Objeto de anuncios del servidor
     */
    @Override
    public void getAdvertisementResponse(AdvertisementResponse advertisementResponse) {
        // Only the first item of a non-empty array is shown. A null response, null items or zero
        // items leave the banner as it is.
        if (advertisementResponse != null && advertisementResponse.getItems() != null
                && advertisementResponse.getItems().length > 0) {
            setAdvertisement(advertisementResponse.getItems()[0]);
        }
    }

    @Override
    public void errorAdvertisement() {
        // A failed request hides the banner.
        advertisementImageView.setVisibility(View.GONE);
    }
}
