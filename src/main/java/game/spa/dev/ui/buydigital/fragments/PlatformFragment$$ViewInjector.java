/*
 * Binds the empty text, the swipe-refresh layout, the product list and the footer progress bar to
 * PlatformFragment's package-private fields, and clears them again. inject finds each id with
 * findRequiredView, which fails if the id is absent, then casts the view to the field's type. The
 * empty text uses the platform id android.R.id.empty rather than an app id. reset sets all four
 * fields to null.
 */
package game.spa.dev.ui.buydigital.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class PlatformFragment$$ViewInjector<T extends PlatformFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'");
        target.emptyTextView = finder.castView(view, android.R.id.empty, "field 'emptyTextView'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.productsRecyclerView, "field 'productsRecyclerView'");
        target.productsRecyclerView = finder.castView(view, R.id.productsRecyclerView, "field 'productsRecyclerView'");
        view = finder.findRequiredView(source, R.id.footerProgressBar, "field 'footerProgressBar'");
        target.footerProgressBar = finder.castView(view, R.id.footerProgressBar, "field 'footerProgressBar'");
    }

    @Override public void reset(T target) {
        target.emptyTextView = null;
        target.swipeRefreshLayout = null;
        target.productsRecyclerView = null;
        target.footerProgressBar = null;
    }
}
