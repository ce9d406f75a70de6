/*
 * Binds CalendarFragment's five views by id from the inflated layout: the main content container,
 * the error container, the empty-state text, the view pager and the tab strip. Each view is cast
 * to its field's type. Every lookup is required, so a layout that lacks one of these ids, or holds
 * a view of another type, fails during injection rather than later.
 */
package game.spa.dev.ui.home.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import game.spa.dev.R;

public class CalendarFragment$$ViewInjector<T extends game.spa.dev.ui.home.fragments.CalendarFragment>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mainLinearLayout = (LinearLayout) finder.castView(
        finder.findRequiredView(source, R.id.mainLayout, "field 'mainLinearLayout'"), R.id.mainLayout, "field 'mainLinearLayout'");
    target.errorLayout = (LinearLayout) finder.castView(
        finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'"), R.id.errorLayout, "field 'errorLayout'");
    target.emptyView = (TextView) finder.castView(
        finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'"), android.R.id.empty, "field 'emptyView'");
    target.viewPager = (ViewPager) finder.castView(
        finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.tabLayout = (TabLayout) finder.castView(
        finder.findRequiredView(source, R.id.slidingTabs, "field 'tabLayout'"), R.id.slidingTabs, "field 'tabLayout'");
  }

  /**
   * Clears every bound field so nothing keeps pointing at views after the fragment's view is gone.
   */
  @Override public void reset(T target) {
    target.mainLinearLayout = null;
    target.errorLayout = null;
    target.emptyView = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
