/*
 * Binds ScreenshotViewHolder's image view and progress bar by resource id, and nulls both in
 * reset. A missing id fails at findRequiredView with the field description, and castView converts
 * each view to its field's type.
 */
package game.spa.dev.ui.productdetail.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import game.spa.dev.R;

/**
 * The target's fields must be non-private, because they are assigned here directly.
 */
public class ScreenshotViewHolder$$ViewInjector<T extends game.spa.dev.ui.productdetail.views.ScreenshotViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.screenshotImageView, "field 'screenshotImageView'");
        target.screenshotImageView = finder.castView(view, R.id.screenshotImageView, "field 'screenshotImageView'");

        view = finder.findRequiredView(source, R.id.screenshotProgressBar, "field 'screenshotProgressBar'");
        target.screenshotProgressBar = finder.castView(view, R.id.screenshotProgressBar, "field 'screenshotProgressBar'");
    }

    @Override
    public void reset(T target) {
        // After reset the holder holds no views, so it must be injected again before it can bind
        // data.
        target.screenshotImageView = null;
        target.screenshotProgressBar = null;
    }
}
