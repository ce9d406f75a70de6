/*
 * Attaches three views from a ProductDeviceFragment's layout to its fields and clears them again.
 * inject finds each view by id and fails with the named field if it is missing, then casts it.
 * reset sets the same fields back to null.
 */
package game.spa.dev.ui.device.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class ProductDeviceFragment$$ViewInjector<T extends ProductDeviceFragment>  implements ButterKnife.Injector<T>  {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.emptyTextView = (TextView) finder.castView((View) finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'"), android.R.id.empty, "field 'emptyTextView'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        // The devicesRecyclerView field is bound to the productsRecylcerView id, so the layout
        // must keep that exact spelling.
        target.devicesRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.productsRecylcerView, "field 'devicesRecyclerView'"), R.id.productsRecylcerView, "field 'devicesRecyclerView'");
    }

    @Override
    public void reset(T target) {

        target.emptyTextView = null;
        target.swipeRefreshLayout = null;
        target.devicesRecyclerView = null;

    }
}
