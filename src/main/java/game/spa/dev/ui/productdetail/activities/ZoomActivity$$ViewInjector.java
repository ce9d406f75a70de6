/*
 * Binds ZoomActivity's close button and image pager through ButterKnife with required lookups, so
 * either missing id fails during inject; reset nulls both fields once the views are released.
 */
package game.spa.dev.ui.productdetail.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class ZoomActivity$$ViewInjector<T extends ZoomActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.zoomClose = finder.castView(finder.findRequiredView(source, R.id.zoomClose, "field 'zoomClose'"), R.id.zoomClose, "field 'zoomClose'");
    target.zoomViewPager = finder.castView(finder.findRequiredView(source, R.id.zoomViewPager, "field 'zoomViewPager'"), R.id.zoomViewPager, "field 'zoomViewPager'");
  }

  @Override public void reset(T target) {
    target.zoomClose = null;
    target.zoomViewPager = null;
  }
}
