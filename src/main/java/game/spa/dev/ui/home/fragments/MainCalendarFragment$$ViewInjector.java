/*
 * Binds the four views MainCalendarFragment reads to its package-visible fields. inject finds each
 * id in the source through the ButterKnife finder, which fails naming the field if a view is
 * missing, and casts the view to the field's type. reset nulls the same fields.
 */
package game.spa.dev.ui.home.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class MainCalendarFragment$$ViewInjector<T extends MainCalendarFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.emptyTextView = finder.castView((View) finder.findRequiredView(
                source, android.R.id.empty, "field 'emptyTextView'"), android.R.id.empty, "field 'emptyTextView'");
        target.errorLayout = finder.castView((View) finder.findRequiredView(
                source, R.id.errorLayout, "field 'errorLayout'"), R.id.errorLayout, "field 'errorLayout'");
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(
                source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        // reservationRecyclerView is bound to the id listRecyclerView, the same id ListsFragment's
        // list uses, since both fragments inflate fragment_home_list.
        target.reservationRecyclerView = finder.castView((View) finder.findRequiredView(
                source, R.id.listRecyclerView, "field 'reservationRecyclerView'"), R.id.listRecyclerView, "field 'reservationRecyclerView'");
    }

    /**
     * After reset the four fields are null, so view access from the fragment needs a new inject
     * first.
     */
    @Override public void reset(T target) {
        target.emptyTextView = null;
        target.errorLayout = null;
        target.swipeRefreshLayout = null;
        target.reservationRecyclerView = null;
    }
}
