/*
 * Binds the three views of a GoodyViewHolder from its item layout by resource id, and clears them
 * again in reset. inject looks up each view, failing if it is missing, and casts it to the type of
 * the field it is assigned to.
 */
package game.spa.dev.ui.productdetail.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

/**
 * Assigning target's fields directly requires them to be non-private, which GoodyViewHolder keeps
 * at package visibility.
 */
public class GoodyViewHolder$$ViewInjector<T extends game.spa.dev.ui.productdetail.views.GoodyViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent; the description string names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.goodyTitle, "field 'goodyTitle'");
        target.goodyTitle = finder.castView(view, R.id.goodyTitle, "field 'goodyTitle'");

        view = finder.findRequiredView(source, R.id.goodyImage, "field 'goodyImage'");
        target.goodyImage = finder.castView(view, R.id.goodyImage, "field 'goodyImage'");

        view = finder.findRequiredView(source, R.id.goodyDescription, "field 'goodyDescription'");
        target.goodyDescription = finder.castView(view, R.id.goodyDescription, "field 'goodyDescription'");
    }

    @Override
    public void reset(T target) {
        // reset nulls the bindings, so the holder no longer points at views from the old layout.
        target.goodyTitle = null;
        target.goodyImage = null;
        target.goodyDescription = null;
    }
}
