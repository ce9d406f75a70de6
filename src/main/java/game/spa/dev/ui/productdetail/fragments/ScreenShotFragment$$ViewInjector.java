/*
 * Binds ScreenShotFragment's two views. inject finds the empty-state text view and the screenshot
 * grid by ID in the source and stores them in the fragment's fields, and reset sets both fields
 * back to null.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class ScreenShotFragment$$ViewInjector<T extends ScreenShotFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description if the ID is absent, so the layout
    // must contain both views.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, android.R.id.empty, "field 'emptyTextView'");
    view = finder.findRequiredView(source, R.id.screenshotRecyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.screenshotRecyclerView, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.emptyTextView = null;
    target.recyclerView = null;
  }
}
