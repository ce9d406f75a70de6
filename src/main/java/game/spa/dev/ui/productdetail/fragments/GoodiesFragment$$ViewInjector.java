/*
 * Binds the goodies list view from an inflated layout into a GoodiesFragment and clears it again:
 * inject looks up the required view by id, casts it and stores it in the field, and reset sets
 * that field back to null.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class GoodiesFragment$$ViewInjector<T extends GoodiesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodiesRecyclerView, "field 'goodiesRecyclerView'");
    target.goodiesRecyclerView = finder.castView(view, R.id.goodiesRecyclerView, "field 'goodiesRecyclerView'");
  }

  @Override public void reset(T target) {
    target.goodiesRecyclerView = null;
  }
}
