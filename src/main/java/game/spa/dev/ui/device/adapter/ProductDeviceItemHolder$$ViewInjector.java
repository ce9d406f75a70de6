/*
 * Binds a ProductDeviceItemHolder's cover image, three text views and progress bar to its fields
 * by resource id, and reset clears all five fields.
 */
package game.spa.dev.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class ProductDeviceItemHolder$$ViewInjector<T extends ProductDeviceItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When called from the holder's constructor the source is the holder's inflated item view; a
    // missing id fails with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.productImageView, "field 'productImageView'");
    target.productImageView = finder.castView(view, R.id.productImageView, "field 'productImageView'");
    view = finder.findRequiredView(source, R.id.productTitleTextView, "field 'productTitleTextView'");
    target.productTitleTextView = finder.castView(view, R.id.productTitleTextView, "field 'productTitleTextView'");
    view = finder.findRequiredView(source, R.id.productDateTextView, "field 'productDateTextView'");
    target.productDateTextView = finder.castView(view, R.id.productDateTextView, "field 'productDateTextView'");
    view = finder.findRequiredView(source, R.id.productPriceTextView, "field 'productPriceTextView'");
    target.productPriceTextView = finder.castView(view, R.id.productPriceTextView, "field 'productPriceTextView'");
    // The field name progressBar differs from its id productProgressBar; the quoted text names the
    // field, so an error here reports 'progressBar'.
    view = finder.findRequiredView(source, R.id.productProgressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.productProgressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.productImageView = null;
    target.productTitleTextView = null;
    target.productDateTextView = null;
    target.productPriceTextView = null;
    target.progressBar = null;
  }
}
