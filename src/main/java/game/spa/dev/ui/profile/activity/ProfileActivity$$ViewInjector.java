/*
 * Binds ProfileActivity's view pager, tab layout and empty-state text to the inflated layout by
 * resource id, casting each view to its field type. reset nulls the same three fields.
 */
package game.spa.dev.ui.profile.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import game.spa.dev.R;
import game.spa.dev.ui.productdetail.views.HighlightTabLayout;

/**
 * Class for bind views and properties with the views with Butterknife library
 */
public class ProfileActivity$$ViewInjector<T extends ProfileActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        // The layout id slidingTabs differs from the field name tabLayout.
        target.tabLayout = (HighlightTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.slidingTabs, "field 'tabLayout'"), R.id.slidingTabs, "field 'tabLayout'");
        // This uses the platform id android.R.id.empty rather than an app id, so the layout must
        // declare that id or the lookup fails.
        target.emptyTextView = (TextView) finder.castView((View) finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'"), android.R.id.empty, "field 'emptyTextView'");
    }

    @Override
    public void reset(T target) {
        target.viewPager = null;
        target.tabLayout = null;
        target.emptyTextView = null;
    }
}
