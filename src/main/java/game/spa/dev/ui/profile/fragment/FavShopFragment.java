/*
 * Shows the user's favourite shop, or an empty-state message when there is none, and lets the user
 * pick a new one on a map. The first store comes as FavStore JSON in the "data" argument. A shop
 * returned from MapActivity is sent by store code to FavShopPresenter. The DeliveryResponse that
 * comes back updates the view and, when set, the ICallBack given to newInstance.
 */
package game.spa.dev.ui.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationBuilder;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.model.Shop;
import game.spa.dev.ui.profile.activity.MapActivity;
import game.spa.dev.ui.profile.model.FavStore;
import game.spa.dev.ui.profile.presenter.FavShopPresenter;
import game.spa.dev.ui.profile.response.DeliveryResponse;

/**
 * Profile fav shop  fragment
 */
public class FavShopFragment extends BaseFragment implements IBaseView<DeliveryResponse> {

    /**
     * Request code for MapActivity, matched in onActivityResult.
     */
    public static final int FIND_STORE = 9001;

    /**
     * These view fields are filled by the generated injector and must stay non-private.
     */
    TextView emptyTextView;
    TextView titleTextView;
    TextView nameShopTextView;
    TextView addressTextView;
    TextView cityTextView;
    LinearLayout shopLinearLayout;

    private FavShopPresenter favShopPresenter;
    private Gson gson;
    private ScreenNotificationBuilder screenNotificationManager;
    /**
     * Set only through newInstance and not kept in the arguments bundle, so it can be null;
     * getResponse checks it before use.
     */
    private ICallBack callBack;

    /**
     * Tells the owner the newly stored favourite after each response.
     */
    public interface ICallBack {
        public void newFavouriteShop(FavStore favStore);
    }

    public static FavShopFragment newInstance(Bundle bundle, FavShopFragment.ICallBack callBack) {
        FavShopFragment fragment = new FavShopFragment();
        fragment.setCallBack(callBack);
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
    private void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initManagers();
        // initManagers must run first because it creates the Gson used here.
        setInfoFavStore(gson.fromJson(getArguments().getString("data"), FavStore.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        favShopPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        favShopPresenter.onPause();
    }

    private void setInfoFavStore(FavStore favStore) {
        // A null store and a store with a null name both count as no favourite. Example: a store
        // named X shows the title and shop block with its name, address and city, and hides the
        // empty text; a null name hides both and shows error_fav_shop in the empty view.
        String favStoreName = favStore!=null ? favStore.getName() : null;
        if (favStoreName!=null) {
            titleTextView.setVisibility(View.VISIBLE);
            shopLinearLayout.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            nameShopTextView.setText(favStore.getName());
            addressTextView.setText(favStore.getAddress());
            cityTextView.setText(favStore.getCity());
        } else {
            titleTextView.setVisibility(View.GONE);
            shopLinearLayout.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(getString(R.string.error_fav_shop));
        }
    }

    private void initManagers() {
        gson = new Gson();
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        favShopPresenter = new FavShopPresenter(this);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_profile_shop;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_select_store, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idOptionMenu = item.getItemId();
        if (idOptionMenu==R.id.action_select_shop) {
            Intent intent = new Intent(getActivity(), MapActivity.class);
            startActivityForResult(intent, FIND_STORE);
        }
        else{
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A shop choice is accepted only with RESULT_CANCELED and a non-null intent, read from the
        // "shop_fav_data" extra as Shop JSON.
        if (requestCode == FIND_STORE && resultCode == Activity.RESULT_CANCELED && data != null) {
            Shop favShop = gson.fromJson(data.getExtras().getString("shop_fav_data"), Shop.class);
            // Any Throwable from reading the store code or starting the request shows the generic
            // error.
            try {
                favShopPresenter.setDefaultStore(favShop.getStoreCode());
            }catch(Throwable throwable){
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
            }
        }
    }

    /**
     * IBaseView implementation
     */
    @Override
    public void showLoading() {
        // This overload always uses the favourite shop title and message.
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.profile_fav_shop_title,R.string.profile_fav_shop_message);
    }
    @Override
    public void showLoading(int title, int message) {
    }
    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override
    public void getResponse(DeliveryResponse response) {
        // The message and view refresh happen only while the fragment is visible to the user, but
        // the callback below runs either way with the same store.
        if(getUserVisibleHint()) {
            screenNotificationManager.showScreenMessage(getString(R.string.fav_shop_ok));
            setInfoFavStore(response.getData().getFavoriteStore());
        }
        if (callBack!=null) {
            callBack.newFavouriteShop(response.getData().getFavoriteStore());
        }
    }
    @Override
    public void showErrorMessage(int stringResource) {
        screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
    }
}
