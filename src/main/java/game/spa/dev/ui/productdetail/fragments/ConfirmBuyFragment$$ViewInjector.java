/*
 * Binds ConfirmBuyFragment's four view fields from the layout and wires the confirm button to
 * confirmBuyButtonPressed; reset clears the fields so the fragment drops its view references.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class ConfirmBuyFragment$$ViewInjector<T extends ConfirmBuyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and castView fails if the
    // view's type doesn't match the field.
    view = finder.findRequiredView(source, R.id.confirmImageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.confirmImageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.confirmNameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.confirmNameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.confirmPriceTextView, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.confirmPriceTextView, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.confirmWebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.confirmWebView, "field 'webView'");
    // The button is not kept in a field; its debounced listener ignores a second tap that comes
    // too soon after the first.
    view = finder.findRequiredView(source, R.id.confirmBuyButton, "method 'confirmBuyButtonPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.confirmBuyButtonPressed();
        }
      });
  }

  /**
   * The click listener stays on the button view; only the four fields are nulled.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.nameTextView = null;
    target.priceTextView = null;
    target.webView = null;
  }
}
