/*
 * Binds the four views of a digital product row to the matching package-private fields of a
 * PlatformProductHolder, and clears them again. inject finds each id in the source with
 * findRequiredView, which fails if the id is absent, then casts the view to the field's type.
 * reset sets every field back to null.
 */
package game.spa.dev.ui.buydigital.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class PlatformProductHolder$$ViewInjector<T extends PlatformProductHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name only labels the error raised when the lookup or the cast fails.
        view = finder.findRequiredView(source, R.id.digitalProductProgressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.digitalProductProgressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.digitalProductImageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.digitalProductImageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.digitalProductNameTextView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.digitalProductNameTextView, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.digitalProductPriceTextView, "field 'priceTextView'");
        target.priceTextView = finder.castView(view, R.id.digitalProductPriceTextView, "field 'priceTextView'");
    }

    @Override public void reset(T target) {
        target.progressBar = null;
        target.imageView = null;
        target.nameTextView = null;
        target.priceTextView = null;
    }
}
