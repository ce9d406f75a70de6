/*
 * Binds the product sheet's views into a ProductSheetFragment and clears them again. inject looks
 * up each required view by id, casts it to the field's type and stores it; the division view is
 * kept uncast as a plain View. The click-and-collect button also gets a debouncing click listener
 * that calls the fragment's onCncClick. reset nulls every bound field, so the fragment keeps no
 * references to the released views.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class ProductSheetFragment$$ViewInjector<T extends ProductSheetFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup's description names the field, so a layout without that id fails with a message
   * saying which binding could not be made.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.releaseTextView, "field 'releaseTextView'");
    target.releaseTextView = finder.castView(view, R.id.releaseTextView, "field 'releaseTextView'");
    view = finder.findRequiredView(source, R.id.genreTextView, "field 'genreTextView'");
    target.genreTextView = finder.castView(view, R.id.genreTextView, "field 'genreTextView'");
    view = finder.findRequiredView(source, R.id.disponibilityTextView, "field 'disponibilityTextView'");
    target.disponibilityTextView = finder.castView(view, R.id.disponibilityTextView, "field 'disponibilityTextView'");
    view = finder.findRequiredView(source, R.id.productImageView, "field 'productImageView'");
    target.productImageView = finder.castView(view, R.id.productImageView, "field 'productImageView'");
    view = finder.findRequiredView(source, R.id.buyButtonsLayout, "field 'buyButtonsLayout'");
    target.buyButtonsLayout = finder.castView(view, R.id.buyButtonsLayout, "field 'buyButtonsLayout'");
    view = finder.findRequiredView(source, R.id.pegiImageView, "field 'pegiImageView'");
    target.pegiImageView = finder.castView(view, R.id.pegiImageView, "field 'pegiImageView'");
    view = finder.findRequiredView(source, R.id.characteristicsTextView, "field 'characteristicsTextView'");
    target.characteristicsTextView = finder.castView(view, R.id.characteristicsTextView, "field 'characteristicsTextView'");
    view = finder.findRequiredView(source, R.id.divisionView, "field 'divisionView'");
    target.divisionView = view;
    view = finder.findRequiredView(source, R.id.descriptionTextView, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.descriptionTextView, "field 'descriptionTextView'");
    // The description names both the field and the click method, because this one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.clickAndCollectButton, "field 'clickAndCollectButton' and method 'onCncClick'");
    target.clickAndCollectButton = finder.castView(view, R.id.clickAndCollectButton, "field 'clickAndCollectButton'");
    // A debouncing listener ignores clicks until it re-enables itself on the main thread, so a
    // quick double tap calls onCncClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCncClick();
        }
      });
  }

  /**
   * The click listener set in inject stays on the button; only the fragment's references are
   * cleared.
   */
  @Override public void reset(T target) {
    target.nameTextView = null;
    target.releaseTextView = null;
    target.genreTextView = null;
    target.disponibilityTextView = null;
    target.productImageView = null;
    target.buyButtonsLayout = null;
    target.pegiImageView = null;
    target.characteristicsTextView = null;
    target.divisionView = null;
    target.descriptionTextView = null;
    target.clickAndCollectButton = null;
  }
}
