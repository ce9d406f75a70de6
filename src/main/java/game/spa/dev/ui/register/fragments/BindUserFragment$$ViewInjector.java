/*
 * Binds the registration form's inputs and the support text to the fragment's fields. It also
 * attaches click handlers to the support text and the register button. Each lookup fails with its
 * quoted description if the layout lacks the id, and the debouncing listener stops a quick double
 * tap from submitting twice. reset clears every bound field so the fragment drops its views once
 * they are torn down.
 */
package game.spa.dev.ui.register.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class BindUserFragment$$ViewInjector<T extends game.spa.dev.ui.register.fragments.BindUserFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dniEditText, "field 'dniEditText'");
    target.dniEditText = finder.castView(view, R.id.dniEditText, "field 'dniEditText'");
    view = finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.emailEditText, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.repeatPasswordEditText, "field 'repeatPasswordEditText'");
    target.repeatPasswordEditText = finder.castView(view, R.id.repeatPasswordEditText, "field 'repeatPasswordEditText'");
    // One view serves as both a field and a click target, so it is looked up once and given both
    // roles.
    view = finder.findRequiredView(source, R.id.mailSupport, "field 'mailSupportTextView' and method 'onMailSupoortPressed'");
    target.mailSupportTextView = finder.castView(view, R.id.mailSupport, "field 'mailSupportTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onMailSupoortPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.registerButton, "method 'onRegisterButtonPressed'");
    // Tapping register only calls onRegisterButtonPressed; validation and the request happen in
    // the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onRegisterButtonPressed();
        }
      });
  }

  @Override public void reset(T target) {
    target.dniEditText = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.repeatPasswordEditText = null;
    target.mailSupportTextView = null;
  }
}
