/*
 * Binds the four views NotificationFragment uses into its package-private fields and nulls them
 * again on reset. Each view is looked up by id and cast to the field's declared type; a missing
 * view fails with a message naming the field.
 */
package game.spa.dev.ui.home.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class NotificationFragment$$ViewInjector<T extends NotificationFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'");
        target.emptyTextView = finder.castView(view, android.R.id.empty, "field 'emptyTextView'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        // The list field binds to listRecyclerView, the same id MonthFragment binds, as both
        // fragments inflate fragment_home_list.
        view = finder.findRequiredView(source, R.id.listRecyclerView, "field 'notificationsRecyclerView'");
        target.notificationsRecyclerView = finder.castView(view, R.id.listRecyclerView, "field 'notificationsRecyclerView'");
        view = finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
        target.errorLayout = finder.castView(view, R.id.errorLayout, "field 'errorLayout'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields stops the fragment from holding views after they are discarded.
        target.emptyTextView = null;
        target.swipeRefreshLayout = null;
        target.notificationsRecyclerView = null;
        target.errorLayout = null;
    }
}
