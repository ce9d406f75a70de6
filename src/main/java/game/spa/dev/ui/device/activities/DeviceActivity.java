/*
 * Shows the sub-devices of one device as swipeable tabs. onCreate decodes the device from the JSON
 * "data" extra, sets the toolbar title and an empty pager, then asks DevicePresenter for the list
 * by the device's family code. The presenter answers through getResponse or showErrorMessage,
 * which either fill the pager or write into the empty-state text. The back key and the toolbar's
 * home button share one navigation rule that either pops a product fragment or closes the screen.
 */
package game.spa.dev.ui.device.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.ui.device.adapter.SubDevicesPagerAdapter;
import game.spa.dev.ui.device.fragments.ProductDeviceFragment;
import game.spa.dev.ui.device.models.SubDeviceItem;
import game.spa.dev.ui.device.presenter.DevicePresenter;
import game.spa.dev.ui.device.responses.DeviceResponse;
import game.spa.dev.ui.home.model.DevicesItem;

import java.util.Arrays;
import java.util.List;

public class DeviceActivity extends BaseActivity implements IBaseView<DeviceResponse>, EasyViewHolder.OnItemClickListener{

    CollapsingToolbarLayout collapsingToolbarLayout;

    Toolbar toolbar;

    TextView emptyTextView;

    TabLayout subDevicesTabs;

    ViewPager subDevicesViewPager;

    private DevicePresenter devicePresenter;

    /**
     * Device decoded from the launching intent; initView reads its title and initPresenter its
     * family code.
     */
    private DevicesItem deviceItem;

    SubDevicesPagerAdapter subDevicesPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        Gson gson = new Gson();
        // The intent must carry a "data" extra holding a DevicesItem as JSON; with no extras at
        // all, getExtras returns null and this line throws.
        String jsonObject = extras.getString("data");
        deviceItem = gson.fromJson(jsonObject, DevicesItem.class);

        // initView must run after deviceItem is decoded, because it reads the device title.
        initView();
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        devicePresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        devicePresenter.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                manageNavigationSection();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        manageNavigationSection();
    }

    private void initPresenter( ) {

        devicePresenter = new DevicePresenter(this);

        try {
            devicePresenter.getListData(deviceItem.getFamilyCode());
        } catch (Throwable throwable) {
            // Any failure while starting the request is shown as the generic error text instead of
            // propagating.
            emptyTextView.setText(getString(R.string.error_generic));
        }
    }

    private void initView(){
        collapsingToolbarLayout.setTitleEnabled(false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(deviceItem.getTitle());
        }

        subDevicesPagerAdapter = new SubDevicesPagerAdapter(getSupportFragmentManager());
        subDevicesViewPager.setAdapter(subDevicesPagerAdapter);
        // Linking the tabs to the pager makes each tab label come from the adapter's getPageTitle.
        subDevicesTabs.setupWithViewPager(subDevicesViewPager);
    }

    @Override
    protected String getActivityTitle() {
        return "";
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_device;
    }

    private void manageNavigationSection() {
        // Home and back both land here: when a ProductDeviceFragment sits in containerFrameLayout,
        // the device title is restored and the fragment back stack popped; otherwise the activity
        // finishes.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
        if (fragment instanceof ProductDeviceFragment) {
            getSupportActionBar().setTitle(deviceItem.getTitle());
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance(this).showDialog(R.string.device_title, R.string.device_message);
    }

    @Override
    public void showLoading(int layoutId, int modalLoadMessage) {

    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(this).hideDialog();
    }

    @Override
    public void showErrorMessage(int error) {
        // Code -2 means no devices were found; -3 and every other code show the generic error.
        switch (error){
            case -2:
                emptyTextView.setText(getString(R.string.error_no_devices_found));
                break;
            case -3:
                emptyTextView.setText(getString(R.string.error_generic));
                break;
            default:
                emptyTextView.setText(getString(R.string.error_generic));
                break;
        }
    }

    @Override
    public void getResponse(DeviceResponse response){
        if(response.getSubDeviceItems().length != 0){
            List<SubDeviceItem> subDeviceItems = Arrays.asList(response.getSubDeviceItems());

            subDevicesPagerAdapter.addAll(subDeviceItems);
            // Keeping as many off-screen pages as there are items keeps every tab's fragment
            // alive; with 4 sub-devices the limit is 4, so no page is destroyed while swiping.
            subDevicesViewPager.setOffscreenPageLimit(subDeviceItems.size());
            emptyTextView.setVisibility(View.GONE);
        }else{
            // The empty-state view stays visible and now shows the no-devices message.
            emptyTextView.setText(getString(R.string.error_no_devices_found));
        }
    }

    @Override
    public void onItemClick(int position, View view) {

    }
}
