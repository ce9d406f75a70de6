/*
 * Binds the views of a SeasonFragment. inject looks up each required view in source by its
 * resource id, casts it to the field's type and stores it in the matching field. reset sets those
 * same fields back to null.
 */
package game.spa.dev.ui.home.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class SeasonFragment$$ViewInjector<T extends game.spa.dev.ui.home.fragments.SeasonFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The empty-state text uses the platform id android.R.id.empty, not an app id. The quoted
    // field name is only used to describe the failure when the view is missing.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'");
    target.emptyTextView = (TextView) finder.castView(view, android.R.id.empty, "field 'emptyTextView'");
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
    target.errorLayout = (LinearLayout) finder.castView(view, R.id.errorLayout, "field 'errorLayout'");
    // The field reservationRecyclerView is bound to the view with id listRecyclerView.
    view = finder.findRequiredView(source, R.id.listRecyclerView, "field 'reservationRecyclerView'");
    target.reservationRecyclerView = (RecyclerView) finder.castView(view, R.id.listRecyclerView, "field 'reservationRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Drops every reference that inject set, so the fragment holds none of these views after the
   * reset.
   */
  @Override public void reset(T target) {
    target.emptyTextView = null;
    target.errorLayout = null;
    target.reservationRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
