/*
 * Binds the four views that BuyDigitalFragment uses by looking each one up by id in the inflated
 * layout and casting it to the field's type. Those views are the swipe-refresh container, the
 * recycler list, the error container and the empty-state text. All four are required, so a layout
 * that lacks one of these ids, or holds a view of another type, fails during injection instead of
 * at first use.
 */
package game.spa.dev.ui.home.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class BuyDigitalFragment$$ViewInjector<T extends game.spa.dev.ui.home.fragments.BuyDigitalFragment>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.emptyTextView = (TextView) finder.castView(
        finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'"), android.R.id.empty, "field 'emptyTextView'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(
        finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.digitalPlatformRecyclerView = (RecyclerView) finder.castView(
        finder.findRequiredView(source, R.id.listRecyclerView, "field 'digitalPlatformRecyclerView'"), R.id.listRecyclerView, "field 'digitalPlatformRecyclerView'");
    target.errorLayout = (LinearLayout) finder.castView(
        finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'"), R.id.errorLayout, "field 'errorLayout'");
  }

  /**
   * Nulls every bound field so the fragment keeps no references to views once they have been torn
   * down.
   */
  @Override public void reset(T target) {
    target.emptyTextView = null;
    target.swipeRefreshLayout = null;
    target.digitalPlatformRecyclerView = null;
    target.errorLayout = null;
  }
}
