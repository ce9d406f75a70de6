/*
 * Binds the product detail activity's view fields to their layout views through ButterKnife's
 * finder and wires three click handlers. Each lookup is required, so a missing id makes inject
 * fail at once rather than leaving a null field. The gift, toolbar image and back views share one
 * found view for both the field cast and the listener. inject must run before the activity reads
 * these fields, and reset clears every field it set so the activity keeps no views after
 * unbinding.
 */
package game.spa.dev.ui.productdetail.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import game.spa.dev.R;
import game.spa.dev.ui.productdetail.views.HighlightTabLayout;

public class ProductDetailActivity$$ViewInjector<T extends ProductDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The collapsing toolbar has no click handler, so it is only found and cast, without keeping
    // the view in the shared local.
    target.collapsingToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'"), R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'");
    View view;
    // The description string names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.giftImageView, "field 'giftImageView' and method 'onGiftImageViewClick'");
    target.giftImageView = finder.castView(view, R.id.giftImageView, "field 'giftImageView'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession
      // before forwarding one to the activity.
      @Override public void doClick(View view) {
        target.onGiftImageViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbarImageView, "field 'toolbarImageView' and method 'onToolbarImageViewClick'");
    target.toolbarImageView = finder.castView(view, R.id.toolbarImageView, "field 'toolbarImageView'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onToolbarImageViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.backImageView, "field 'backImageView' and method 'onBackClick'");
    target.backImageView = finder.castView(view, R.id.backImageView, "field 'backImageView'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackClick();
      }
    });
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    // The tabLayout field is bound to the slidingTabs id, so the field name and the layout id
    // differ here.
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.slidingTabs, "field 'tabLayout'"), R.id.slidingTabs, "field 'tabLayout'");
  }

  /**
   * Nulls exactly the six fields inject assigned; the click listeners stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.collapsingToolbarLayout = null;
    target.giftImageView = null;
    target.toolbarImageView = null;
    target.backImageView = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
