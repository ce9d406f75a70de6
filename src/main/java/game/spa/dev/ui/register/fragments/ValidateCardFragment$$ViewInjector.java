/*
 * Binds the card validation screen's views to a ValidateCardFragment. The card code field and the
 * support text view are looked up as required views and stored in the target. The support link,
 * check button and scan button get debounced click listeners that call the target's matching
 * handlers. reset nulls only the two stored fields and leaves the listeners on the views.
 */
package game.spa.dev.ui.register.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class ValidateCardFragment$$ViewInjector<T extends game.spa.dev.ui.register.fragments.ValidateCardFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardCodeEditText, "field 'cardCodeEditText'");
    target.cardCodeEditText = (EditText) finder.castView(view, R.id.cardCodeEditText, "field 'cardCodeEditText'");
    view = finder.findRequiredView(source, R.id.mailSupport, "field 'mailSupportTextView' and method 'onMailSupoortPressed'");
    target.mailSupportTextView = (TextView) finder.castView(view, R.id.mailSupport, "field 'mailSupportTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMailSupoortPressed();
        }
      });
    // The check and scan buttons are never stored; only their listeners refer to the target, and
    // the description string is used in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.checkButton, "method 'onCheckButtonPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCheckButtonPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.scanButton, "method 'onScannerButtonPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onScannerButtonPressed();
        }
      });
  }

  /**
   * Clears only the fields assigned in inject.
   */
  @Override public void reset(T target) {
    target.cardCodeEditText = null;
    target.mailSupportTextView = null;
  }
}
