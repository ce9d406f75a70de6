/*
 * Binds the six views of OneScreenRecoverPasswordFragment by id from the source: two email fields,
 * the code and password fields, and two buttons. It wires the request-code button to
 * onRequestRecoveryCode, the recover button to onRecoverPassword, and touches on the password
 * field to onPasswordTouch. reset nulls every bound field.
 */
package game.spa.dev.ui.passwordrecovery.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class OneScreenRecoverPasswordFragment$$ViewInjector<T extends game.spa.dev.ui.passwordrecovery.fragments.OneScreenRecoverPasswordFragment> implements ButterKnife.Injector<T> {
    /**
     * target is final so the anonymous listeners below can call back into it.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup goes through findRequiredView, which fails with the field's name if its id
        // is not in the layout.
        view = (View) finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'");
        target.emailEditText = (EditText) finder.castView(view, R.id.emailEditText, "field 'emailEditText'");
        view = (View) finder.findRequiredView(source, R.id.requestRecoveryCodeButton, "field 'requestRecoveryCodeButton' and method 'onRequestRecoveryCode'");
        target.requestRecoveryCodeButton = (Button) finder.castView(view, R.id.requestRecoveryCodeButton, "field 'requestRecoveryCodeButton'");
        // Attached while view still holds the request button, since the next lookup reassigns
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRequestRecoveryCode();
      }
    });
        view = (View) finder.findRequiredView(source, R.id.email2EditText, "field 'email2EditText'");
        target.email2EditText = (EditText) finder.castView(view, R.id.email2EditText, "field 'email2EditText'");
        view = (View) finder.findRequiredView(source, R.id.codeEditText, "field 'codeEditText'");
        target.codeEditText = (EditText) finder.castView(view, R.id.codeEditText, "field 'codeEditText'");
        view = (View) finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText' and method 'onPasswordTouch'");
        target.passwordEditText = (EditText) finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
        // A plain touch listener, not debounced, so every event reaches onPasswordTouch, which
        // needs both ACTION_DOWN and ACTION_UP to show and then hide the password.
        view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        // Returning true consumes the event, which onPasswordTouch does only for down and up
        // touches on the right drawable; otherwise the field handles the touch itself.
        return target.onPasswordTouch(p0, p1);
      }
    });
        view = (View) finder.findRequiredView(source, R.id.recoverPasswordButton, "field 'recoverPasswordButton' and method 'onRecoverPassword'");
        target.recoverPasswordButton = (Button) finder.castView(view, R.id.recoverPasswordButton, "field 'recoverPasswordButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRecoverPassword();
      }
    });
    }

    @Override public void reset(T target) {
        target.emailEditText = null;
        target.requestRecoveryCodeButton = null;
        target.email2EditText = null;
        target.codeEditText = null;
        target.passwordEditText = null;
        target.recoverPasswordButton = null;
    }
}
