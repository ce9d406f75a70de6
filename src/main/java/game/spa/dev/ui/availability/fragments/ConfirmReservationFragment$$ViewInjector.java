/*
 * Binds the five views of ConfirmReservationFragment's layout to its package-private fields, and
 * clears them again. inject looks up each view by resource id in the given source and casts it to
 * the type of its field. reset sets the same five fields back to null.
 */
package game.spa.dev.ui.availability.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class ConfirmReservationFragment$$ViewInjector<T extends ConfirmReservationFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the source, so the layout must contain all
   * five ids. The string argument names the field in that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coverImageView, "field 'coverImageView'");
    target.coverImageView = (ImageView) finder.castView(view, R.id.coverImageView, "field 'coverImageView'");
    view = finder.findRequiredView(source, R.id.productTextView, "field 'productTextView'");
    target.productTextView = (TextView) finder.castView(view, R.id.productTextView, "field 'productTextView'");
    view = finder.findRequiredView(source, R.id.locatorCode, "field 'locatorCodeTextView'");
    target.locatorCodeTextView = (TextView) finder.castView(view, R.id.locatorCode, "field 'locatorCodeTextView'");
    view = finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumberTextView'");
    target.orderNumberTextView = (TextView) finder.castView(view, R.id.orderNumber, "field 'orderNumberTextView'");
    view = finder.findRequiredView(source, R.id.instructions, "field 'instuctionsTextView'");
    target.instuctionsTextView = (TextView) finder.castView(view, R.id.instructions, "field 'instuctionsTextView'");
  }

  @Override public void reset(T target) {
    target.coverImageView = null;
    target.productTextView = null;
    target.locatorCodeTextView = null;
    target.orderNumberTextView = null;
    target.instuctionsTextView = null;
  }
}
