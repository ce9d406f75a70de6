/*
 * Binds QrActivity's single image view through ButterKnife; the lookup is required, so a missing
 * id fails during inject, and reset clears the field again.
 */
package game.spa.dev.ui.productdetail.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class QrActivity$$ViewInjector<T extends QrActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.qrImageView = finder.castView(finder.findRequiredView(source, R.id.qrImageView, "field 'qrImageView'"), R.id.qrImageView, "field 'qrImageView'");
  }

  @Override public void reset(T target) {
    target.qrImageView = null;
  }
}
