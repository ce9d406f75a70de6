/*
 * Shows the user's delivery addresses in a list with the favourite one moved to the top, and lets
 * the user add, edit, favourite or delete them. The address array arrives as JSON in the "data"
 * argument, is kept in deliveryModel and copied into the adapter by initData. Add and edit open
 * EditAddressActivity for a result, and the profile JSON it returns replaces the list. Favourite
 * and delete ask for confirmation and then go through DeliveryPresenter, whose DeliveryResponse is
 * shown by getResponse.
 */
package game.spa.dev.ui.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.decorations.DividerItemDecoration;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.profile.activity.EditAddressActivity;
import game.spa.dev.ui.profile.activity.ProfileActivity;
import game.spa.dev.ui.profile.adapter.DeliveryHolder;
import game.spa.dev.ui.profile.adapter.DeliveryHolderFactory;
import game.spa.dev.ui.profile.adapter.DeliveryOptionListener;
import game.spa.dev.ui.profile.model.DeliveryModel;
import game.spa.dev.ui.profile.presenter.DeliveryPresenter;
import game.spa.dev.ui.profile.response.DeliveryResponse;
import game.spa.dev.ui.profile.response.ProfileResponse;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Profile delivery addresses fragment
 */
public class DeliveryFragment extends BaseFragment implements DeliveryOptionListener, IBaseView<DeliveryResponse> {

    /**
     * Request codes for EditAddressActivity; each is sent both as the result request code and as
     * the "requestCode" extra.
     */
    public static final int ADD_NEW_ADDRESS = 9003;
    public static final int EDIT_ADDRESS = 9004;
    /**
     * Intent extra key for the JSON of the address being edited.
     */
    public static final String ADDRESS_DATA = "address_data";
    public static final String PROVINCES_DATA = "provinces_data";

    /**
     * Filled by the generated view injector, which assigns it directly, so it must stay
     * non-private.
     */
    RecyclerView addressRecyclerView;

    private EasyRecyclerAdapter adapter;
    private DeliveryPresenter deliveryPresenter;
    private Gson gson;
    /**
     * Current addresses as parsed from JSON; its length is the count checked against the limit of
     * four when adding.
     */
    private DeliveryModel[] deliveryModel;
    private ProfileActivity profileActivity;
    private ScreenNotificationManager screenNotificationManager;

    /**
     * Arguments are set only when a bundle is given, but onViewCreated reads the "data" argument,
     * so callers must pass a bundle holding it.
     */
    public static DeliveryFragment newInstance(Bundle bundle) {
        DeliveryFragment fragment = new DeliveryFragment();
        if(bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initManagers creates the Gson used on the next line, and the adapter must
        // exist before the recycler view takes it and before initData fills it.
        initManagers();
        deliveryModel = gson.fromJson(getArguments().getString("data"), DeliveryModel[].class);
        initAdapter();
        initRecyclerView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        deliveryPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        deliveryPresenter.onPause();
    }

    private void initManagers() {
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        // Requires the host activity to be a ProfileActivity.
        profileActivity = (ProfileActivity) getActivity();
        deliveryPresenter = new DeliveryPresenter(this);
        gson = new Gson();
        setHasOptionsMenu(true);
    }

    private void initData() {
        // Works on a copy, so the stored array keeps its order. Example: [A, B(favourite), C]
        // gives favouritePosition 1; B is removed and inserted at 0, giving [B, A, C]. With no
        // favourite the position stays 0 and the order is unchanged; lists of zero or one entry
        // skip the reorder.
        ArrayList<DeliveryModel> data = new ArrayList<>(Arrays.asList(deliveryModel));
        DeliveryModel deliveryModel = new DeliveryModel();
        if (data.size()>1) {
            // Move the favourite address to the top of the list
            int favouritePosition = 0;
            for (int j = 0; j < data.size(); j++) {
                deliveryModel = data.get(j);
                // isFavourite is a string; parseBoolean is true only for "true" in any case, so
                // null or other text is not a favourite, and only the first match is moved.
                if (Boolean.parseBoolean(deliveryModel.getIsFavourite())) {
                    favouritePosition = j;
                    break;
                }
            }
            deliveryModel = data.get(favouritePosition);
            data.remove(favouritePosition);
            data.add(0,deliveryModel);
        }
        adapter.addAll(data);
    }

    private void initRecyclerView() {
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addressRecyclerView.setAdapter(adapter);
        addressRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
            ContextCompat.getDrawable(getActivity(),
                R.drawable.custom_divider_white)));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_profile_delivery;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    private void initAdapter() {

        if(adapter==null) {
            // The factory is given this fragment, which implements DeliveryOptionListener, for the
            // row actions; the null check keeps one adapter per fragment instance.
            adapter = new EasyRecyclerAdapter(new DeliveryHolderFactory(getActivity(), this));
            adapter.bind(DeliveryModel.class, DeliveryHolder.class);
        }
    }

    /**
     * DeliveryOptionListener implementation
     */
    @Override
    public void onEditAction(DeliveryModel deliveryModel) {
        Intent intent = new Intent(getActivity(), EditAddressActivity.class);
        intent.putExtra("requestCode", EDIT_ADDRESS);
        // The address goes to the edit screen as JSON; changes come back through onActivityResult
        // under EDIT_ADDRESS.
        intent.putExtra(ADDRESS_DATA, gson.toJson(deliveryModel));
        startActivityForResult(intent, EDIT_ADDRESS);

    }
    @Override
    public void onFavAction(final int id) {
        // Back and outside touches do not cancel this dialog, and only OK starts the request.
        new MaterialDialog.Builder(getActivity())
            .title(R.string.fav_address_title)
            .content(R.string.fav_address_message)
            .cancelable(false).positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    dialog.dismiss();
                    // Any Throwable thrown while starting the request is caught and shown as the
                    // generic error message.
                    try {
                        deliveryPresenter.setDefaultAddress(id);
                    }catch(Throwable throwable){
                        screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                    }
                }
            })
            .show();
    }
    @Override
    public void onDeleteAction(final int id) {
        // Same confirmation flow as onFavAction, but OK asks the presenter to delete the address
        // with this id.
        new MaterialDialog.Builder(getActivity())
            .title(R.string.delete_address_title)
            .content(R.string.delete_address_message)
            .cancelable(false).positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    dialog.dismiss();
                    try {
                        deliveryPresenter.deleteDeliveryAddress(id);
                    }catch(Throwable throwable){
                        screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                    }
                }
            })
            .show();
    }


    /**
     * IBaseView implementation
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int title, int message) {
        LoadingDialogManager.getInstance(getActivity()).showDialog(title,message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override
    public void getResponse(DeliveryResponse response) {
        // Only while the fragment is visible to the user does a response show the message and
        // refresh the list; otherwise this fragment ignores it.
        if(getUserVisibleHint()) {
            screenNotificationManager.showScreenMessage(getString(R.string.address_updated_message));
            refreshListAddress(response.getData().getDeliveryModels());
        }
    }

    @Override
    public void showErrorMessage(int stringResource) {
        screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add_address, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idOptionMenu = item.getItemId();
        if (idOptionMenu==R.id.action_add) {
            // At most four addresses: length 3 opens the add screen, while length 4 or more shows
            // an error message instead.
            if (deliveryModel.length<4){
                Intent intent = new Intent(getActivity(), EditAddressActivity.class);
                intent.putExtra("requestCode", ADD_NEW_ADDRESS);
                startActivityForResult(intent, ADD_NEW_ADDRESS);
            } else{
                screenNotificationManager.showScreenMessage(getString(R.string.error_no_more_addres));
            }
        }
        else{
            // Other items go to the superclass; the add item returns true even when the add is
            // refused.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The edit screen's answer is accepted only with RESULT_CANCELED and a non-null intent;
        // its "return_data" extra holds profile JSON whose delivery models replace the list.
        if (resultCode == Activity.RESULT_CANCELED && ((requestCode==EDIT_ADDRESS) || (requestCode==ADD_NEW_ADDRESS))){
            if(data!=null) {
                ProfileResponse profileResponse = gson.fromJson(data.getExtras().getString("return_data"), ProfileResponse.class);
                refreshListAddress(profileResponse.getData().getDeliveryModels());
            }
        }
    }

    private void refreshListAddress(DeliveryModel[] deliveryModel) {
        // Replacing the stored array first keeps the add limit in step with the new list; initData
        // then reorders and adds the entries, and notifyDataSetChanged redraws the rows.
        this.deliveryModel = deliveryModel;
        initData();
        adapter.notifyDataSetChanged();
    }

}
