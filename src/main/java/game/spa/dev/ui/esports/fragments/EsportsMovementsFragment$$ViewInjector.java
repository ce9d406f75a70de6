/*
 * Binds the swipe refresh layout and the movements list onto the fragment by required id with a
 * cast, and sets both fields back to null on reset.
 */
package game.spa.dev.ui.esports.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class EsportsMovementsFragment$$ViewInjector<T extends EsportsMovementsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.movements_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.movements_recyclerview, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
