/*
 * Binds the five views of a DeviceActivity to its fields: inject looks up each one by resource id
 * in the given source, casts it to the field's type and assigns it, and reset sets the same fields
 * back to null.
 */
package game.spa.dev.ui.device.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import game.spa.dev.R;

public class DeviceActivity$$ViewInjector<T extends DeviceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so each of these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The empty-state text view uses the platform id android.R.id.empty, not an app resource id.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, android.R.id.empty, "field 'emptyTextView'");
    view = finder.findRequiredView(source, R.id.subDevicesTabs, "field 'subDevicesTabs'");
    target.subDevicesTabs = finder.castView(view, R.id.subDevicesTabs, "field 'subDevicesTabs'");
    view = finder.findRequiredView(source, R.id.subDevicesViewPager, "field 'subDevicesViewPager'");
    target.subDevicesViewPager = finder.castView(view, R.id.subDevicesViewPager, "field 'subDevicesViewPager'");
  }

  @Override public void reset(T target) {
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.emptyTextView = null;
    target.subDevicesTabs = null;
    target.subDevicesViewPager = null;
  }
}
