/*
 * Binds PayPalFragment's views and click handlers from its layout. inject looks up three required
 * views and stores them in the fragment's package-private fields, then wires four amount buttons
 * to the fragment's payment methods. reset clears the view fields again. findRequiredView throws
 * if an id is missing, and the quoted field or method name appears in its message.
 */
package game.spa.dev.ui.wallet_paypal.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class PayPalFragment$$ViewInjector<T extends PayPalFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The error text uses the platform id android.R.id.empty, so the layout must declare that id
    // rather than an app-defined one.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'errorTextView'");
    target.errorTextView = finder.castView(view, android.R.id.empty, "field 'errorTextView'");
    view = finder.findRequiredView(source, R.id.buttonsLayout, "field 'buttonsLinearLayout'");
    target.buttonsLinearLayout = finder.castView(view, R.id.buttonsLayout, "field 'buttonsLinearLayout'");
    view = finder.findRequiredView(source, R.id.minReloadText, "field 'minReloadTextView'");
    target.minReloadTextView = finder.castView(view, R.id.minReloadText, "field 'minReloadTextView'");
    view = finder.findRequiredView(source, R.id.tenButton, "method 'onTenPayPressed'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTenPayPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.twentyButton, "method 'onTwentyPayPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTwentyPayPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.fiftyButton, "method 'onFiftyPayPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFiftyPayPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.customButton, "method 'onCustomPayPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCustomPayPressed();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.errorTextView = null;
    target.buttonsLinearLayout = null;
    target.minReloadTextView = null;
  }
}
