/*
 * Binds the four views that ListsFragment reads to its package-visible fields. inject looks up
 * each id in the given source through the ButterKnife finder. The finder fails with the quoted
 * field name when a view is absent, and otherwise casts the view to the field's declared type.
 * reset sets the same four fields back to null, so the fragment stops holding the views.
 */
package game.spa.dev.ui.home.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class ListsFragment$$ViewInjector<T extends ListsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.emptyTextView = finder.castView((View) finder.findRequiredView(
                source, android.R.id.empty, "field 'emptyTextView'"), android.R.id.empty, "field 'emptyTextView'");
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(
                source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        // The field is named devicesRecyclerView, but the view id it binds is listRecyclerView.
        target.devicesRecyclerView = finder.castView((View) finder.findRequiredView(
                source, R.id.listRecyclerView, "field 'devicesRecyclerView'"), R.id.listRecyclerView, "field 'devicesRecyclerView'");
        target.errorLayout = finder.castView((View) finder.findRequiredView(
                source, R.id.errorLayout, "field 'errorLayout'"), R.id.errorLayout, "field 'errorLayout'");
    }

    @Override public void reset(T target) {
        target.emptyTextView = null;
        target.swipeRefreshLayout = null;
        target.devicesRecyclerView = null;
        target.errorLayout = null;
    }
}
