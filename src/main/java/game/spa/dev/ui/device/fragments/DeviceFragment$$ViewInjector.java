/*
 * Attaches three views from a DeviceFragment's layout to its fields and later detaches them.
 * inject looks up each view by id and stops with the quoted field name if the view is absent, then
 * casts it to the field's type. reset clears the same three fields so the fragment stops holding
 * them.
 */
package game.spa.dev.ui.device.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import game.spa.dev.R;

public class DeviceFragment$$ViewInjector<T extends DeviceFragment>  implements ButterKnife.Injector<T>  {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // android.R.id.empty is the platform's shared id, not an app resource, so the layout must
        // use that id for the empty-state text.
        target.emptyTextView = (TextView) finder.castView((View) finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'"), android.R.id.empty, "field 'emptyTextView'");
        target.subDevicesTabs = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.sliding_tabs, "field 'subDevicesTabs'"), R.id.sliding_tabs, "field 'subDevicesTabs'");
        target.subDevicesViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.subDevicesViewPager, "field 'subDevicesViewPager'"), R.id.subDevicesViewPager, "field 'subDevicesViewPager'");
    }

    @Override
    public void reset(T target) {

        // Nulls exactly the fields inject set, and in the same order.
        target.emptyTextView = null;
        target.subDevicesTabs = null;
        target.subDevicesViewPager = null;

    }
}
