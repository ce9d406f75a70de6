/*
 * Binds SecurityFragment's email field, password field and login button, and wires the button to
 * the fragment's onLoginPressed. reset sets the three fields to null, but the click listener
 * remains on the button view.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

import game.spa.dev.R;

public class SecurityFragment$$ViewInjector<T extends SecurityFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.emailEditText, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onLoginPressed'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap calls onLoginPressed once rather than starting two logins.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onLoginPressed();
        }
      });
  }

  @Override public void reset(T target) {
    target.emailEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
  }
}
