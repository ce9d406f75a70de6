/*
 * Binds the email screen's views to an EmailFragment. Each view is looked up in the source by id
 * as a required view. The support text view and the email field are stored in the target, and the
 * support link, check button and forget button get click listeners that call the target's
 * handlers. reset clears only the two stored fields and leaves the listeners on the views.
 */
package game.spa.dev.ui.register.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class EmailFragment$$ViewInjector<T extends game.spa.dev.ui.register.fragments.EmailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method bound to this id, and it is used in the
    // error ButterKnife raises when the view is missing.
    view = finder.findRequiredView(source, R.id.mailSupport, "field 'mailSupportTextView' and method 'onMailSupoortPressed'");
    target.mailSupportTextView = (TextView) finder.castView(view, R.id.mailSupport, "field 'mailSupportTextView'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMailSupoortPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'");
    target.emailEditText = (EditText) finder.castView(view, R.id.emailEditText, "field 'emailEditText'");
    // The check and forget buttons are never stored in a field; only their listeners keep a
    // reference to the target.
    view = finder.findRequiredView(source, R.id.checkButton, "method 'onCheckButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCheckButton();
        }
      });
    view = finder.findRequiredView(source, R.id.forgetButton, "method 'onForgetButtonPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onForgetButtonPressed();
        }
      });
  }

  @Override public void reset(T target) {
    target.mailSupportTextView = null;
    target.emailEditText = null;
  }
}
