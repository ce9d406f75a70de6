/*
 * Binds the results fragment's views. It finds the swipe layout, the result list, the empty-state
 * text, the error layout and the footer progress bar in the given source, and casts each one into
 * the matching fragment field. reset sets all five back to null. The fragment reads these fields
 * directly, so they can only be used between inject and reset.
 */
package game.spa.dev.ui.search.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class SearchResultsFragment$$ViewInjector<T extends game.spa.dev.ui.search.fragments.SearchResultsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.searchRecylcerView, "field 'searchRecyclerView'");
    target.searchRecyclerView = (RecyclerView) finder.castView(view, R.id.searchRecylcerView, "field 'searchRecyclerView'");
    // The empty-state text uses the platform id android.R.id.empty rather than an app id.
    // findRequiredView fails if any of these views is missing from the layout.
    view = (View) finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'");
    target.emptyTextView = (TextView) finder.castView(view, android.R.id.empty, "field 'emptyTextView'");
    view = (View) finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
    target.errorLayout = (LinearLayout) finder.castView(view, R.id.errorLayout, "field 'errorLayout'");
    view = (View) finder.findRequiredView(source, R.id.footerProgressBar, "field 'footerProgressBar'");
    target.footerProgressBar = (ProgressBar) finder.castView(view, R.id.footerProgressBar, "field 'footerProgressBar'");
  }

  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.searchRecyclerView = null;
    target.emptyTextView = null;
    target.errorLayout = null;
    target.footerProgressBar = null;
  }
}
