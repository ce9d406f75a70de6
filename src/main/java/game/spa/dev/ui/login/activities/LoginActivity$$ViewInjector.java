/*
 * Binds LoginActivity's views and click handlers to its layout. inject looks up each required view
 * by id in the source and casts it into the matching package-private field of the target. For the
 * four text links and the login button it attaches a listener that forwards the click to the
 * target's handler method. reset clears the six view fields so the activity no longer holds them;
 * the login button has no field and needs no clearing.
 */
package game.spa.dev.ui.login.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override
  
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
    // findRequiredView fails with an error naming the given field or method when the id is missing
    // from the layout, so every view here must exist.
    view = finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.emailEditText, "field 'emailEditText'");
        view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
        view = finder.findRequiredView(source, R.id.notConnect, "field 'noConnectTextView' and method 'onNotConnectPressed'");
    target.noConnectTextView = finder.castView(view, R.id.notConnect, "field 'noConnectTextView'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so one tap runs onNotConnectPressed once.
        view.setOnClickListener(
      new DebouncingOnClickListener() {
            @Override
      
          public void doClick(View view) {
            target.onNotConnectPressed();
          }
      });
        view = finder.findRequiredView(source, R.id.mailSupport, "field 'mailSupportTextView' and method 'onMailSupport'");
    target.mailSupportTextView = finder.castView(view, R.id.mailSupport, "field 'mailSupportTextView'");
        view.setOnClickListener(
      new DebouncingOnClickListener() {
            @Override
      
          public void doClick(View view) {
            target.onMailSupport();
          }
      });
        view = finder.findRequiredView(source, R.id.recoverPassword, "field 'recoverTextView' and method 'onRecoverPassword'");
    target.recoverTextView = finder.castView(view, R.id.recoverPassword, "field 'recoverTextView'");
        view.setOnClickListener(
      new DebouncingOnClickListener() {
            @Override
      
          public void doClick(View view) {
            target.onRecoverPassword();
          }
      });
        view = finder.findRequiredView(source, R.id.termsConditions, "field 'termsConditionsTextView' and method 'onTermsConditionsPressed'");
    target.termsConditionsTextView = finder.castView(view, R.id.termsConditions, "field 'termsConditionsTextView'");
        view.setOnClickListener(
      new DebouncingOnClickListener() {
            @Override
      
          public void doClick(View view) {
            target.onTermsConditionsPressed();
          }
      });
        // Only a click handler is bound here, since the activity keeps no field for the login
        // button.
        view = finder.findRequiredView(source, R.id.loginButton, "method 'onLoginPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
            @Override
      
          public void doClick(View view) {
            target.onLoginPressed();
          }
      });
      }

  @Override
  
    public void reset(T target) {
      // Nulls the fields set by inject; the click listeners stay on the views.
      target.emailEditText = null;
    target.passwordEditText = null;
    target.noConnectTextView = null;
    target.mailSupportTextView = null;
    target.recoverTextView = null;
    target.termsConditionsTextView = null;
  }
}
