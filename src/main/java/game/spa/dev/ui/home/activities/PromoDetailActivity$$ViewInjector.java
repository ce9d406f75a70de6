/*
 * Binds the four promotion-detail views, three TextViews and the QR ImageView, into a
 * PromoDetailActivity by id. Each lookup is required, so a layout that lacks one of these ids, or
 * has a view of the wrong type there, fails at injection.
 */
package game.spa.dev.ui.home.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class PromoDetailActivity$$ViewInjector<T extends PromoDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.codeTextView, "field 'codeTextView'");
    target.codeTextView = (TextView) finder.castView(view, R.id.codeTextView, "field 'codeTextView'");
    view = finder.findRequiredView(source, R.id.legalTextView, "field 'legalTextView'");
    target.legalTextView = (TextView) finder.castView(view, R.id.legalTextView, "field 'legalTextView'");
    view = finder.findRequiredView(source, R.id.qrImageView, "field 'qrImageView'");
    target.qrImageView = (ImageView) finder.castView(view, R.id.qrImageView, "field 'qrImageView'");
  }

  /**
   * Nulls every bound field so the activity keeps no reference to the views after reset.
   */
  @Override public void reset(T target) {
    target.titleTextView = null;
    target.codeTextView = null;
    target.legalTextView = null;
    target.qrImageView = null;
  }
}
