/*
 * Shows the sub-devices of one device as tabs over a ViewPager. onViewCreated decodes the device
 * from the JSON string stored under DATA in the arguments. It builds an empty pager adapter and
 * then asks the presenter for the list by the device's family code. getResponse and
 * showErrorMessage are the IBaseView callbacks for a result or an error code. The pager and tabs
 * are wired only once a non-empty result fills the adapter. A sub-device click is serialised into
 * a new bundle and opens a ProductDeviceFragment in the activity container.
 */
package game.spa.dev.ui.device.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.ui.device.adapter.SubDevicesPagerAdapter;
import game.spa.dev.ui.device.models.SubDeviceItem;
import game.spa.dev.ui.device.presenter.DevicePresenter;
import game.spa.dev.ui.device.responses.DeviceResponse;
import game.spa.dev.ui.home.model.DevicesItem;

import java.util.ArrayList;
import java.util.Arrays;

public class DeviceFragment extends BaseFragment implements IBaseView<DeviceResponse>, EasyViewHolder.OnItemClickListener {

    /**
     * These keys serve both for reading this fragment's arguments and for building the bundle
     * handed to ProductDeviceFragment; DATA always carries a Gson JSON string.
     */
    public static final String TITLE = "title";
    public static final String DATA = "data";

    /**
     * These fields are package-private so DeviceFragment$$ViewInjector can assign and clear them
     * directly.
     */
    TextView emptyTextView;
    TabLayout subDevicesTabs;
    ViewPager subDevicesViewPager;

    private DevicePresenter devicePresenter;
    SubDevicesPagerAdapter subDevicesPagerAdapter;
    private DevicesItem devicesItem;


    /**
     * Any bundle passed here must hold DATA, because onViewCreated reads it unconditionally.
     */
    public static DeviceFragment newInstance(Bundle data) {
        DeviceFragment deviceFragment = new DeviceFragment();
        if (data != null) {
            deviceFragment.setArguments(data);
        }
        return deviceFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        devicesItem = new Gson().fromJson(getArguments().getString(DATA), DevicesItem.class);
        devicePresenter = new DevicePresenter(getActivity());
        // The adapter must exist before the request starts, since getResponse writes straight into
        // it.
        initAdapter();
        // Any throwable raised while starting the request is turned into the generic message
        // instead of crashing the view.
        try {
            devicePresenter.getListData(devicesItem.getFamilyCode());
        } catch (Throwable t) {
            emptyTextView.setText(getString(R.string.error_generic));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        devicePresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        devicePresenter.onPause();
    }

    @Override
    public void showLoading(int title_id, int message_id) {

    }

    @Override
    public void showLoading() {
        // The two int arguments are ignored; the dialog always shows the device title and message
        // strings.
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.device_title, R.string.device_message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override
    public void showErrorMessage(int messageType) {

        // Only -2 gets its own text; -3 and every other code, for example -1, fall through to the
        // generic error.
        switch (messageType) {

            case -3:
                emptyTextView.setText(getString(R.string.error_generic));
                break;

            case -2:
                emptyTextView.setText(getString(R.string.error_no_devices_found));
                break;

            default:
                emptyTextView.setText(getString(R.string.error_generic));
                break;
        }
    }

    @Override
    public void getResponse(DeviceResponse result) {

        // An empty array leaves the pager unset and keeps the empty view showing the no-devices
        // text.
        if (result.getSubDeviceItems().length != 0) {
            ArrayList<SubDeviceItem> listDevices = new ArrayList(Arrays.asList(result.getSubDeviceItems()));
            subDevicesPagerAdapter.addAll(listDevices);
            // The offscreen limit equals the page count, so with 4 sub-devices all 4 pages stay
            // alive while the user swipes.
            subDevicesViewPager.setOffscreenPageLimit(listDevices.size());
            // Wiring after addAll lets the tabs be built from a filled adapter rather than an
            // empty one.
            initViewPager();
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setText(getString(R.string.error_no_devices_found));
        }
    }

    private void initAdapter() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        subDevicesPagerAdapter = new SubDevicesPagerAdapter(getChildFragmentManager());
    }

    private void initViewPager() {
        subDevicesViewPager.setAdapter(subDevicesPagerAdapter);
        subDevicesTabs.setupWithViewPager(subDevicesViewPager);
    }

    @Override
    public void onItemClick(int position, View view) {
        //Go to the products of the sub device
        SubDeviceItem subDeviceItem = subDevicesPagerAdapter.getSubDeviceItem(position);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString(TITLE, subDeviceItem.getDescription());
        bundle.putString(DATA, gson.toJson(subDeviceItem));

        ProductDeviceFragment fragment = ProductDeviceFragment.newInstance(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding to the back stack lets Back return to this tab screen instead of leaving the
        // container.
        transaction.replace(R.id.containerFrameLayout, fragment).addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_device;
    }
}
