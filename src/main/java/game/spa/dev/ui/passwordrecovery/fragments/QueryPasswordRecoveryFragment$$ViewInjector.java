/*
 * Binds the fragment's email field and recover button to views found by id in the inflated layout,
 * and sends each click on the button to the fragment's onRecoverPassword. reset clears both
 * references so the fragment keeps no views once they are released.
 */
package game.spa.dev.ui.passwordrecovery.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class QueryPasswordRecoveryFragment$$ViewInjector<T extends QueryPasswordRecoveryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is not in the layout, and castView throws if the view has
    // a different type, so the layout and the field types must stay in step.
    target.emailEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'"), R.id.emailEditText, "field 'emailEditText'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.recoverPasswordButton, "field 'recoverPasswordButton' and method 'onRecoverPassword'");
    target.recoverPasswordButton = (Button) finder.castView(view, R.id.recoverPasswordButton, "field 'recoverPasswordButton'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call onRecoverPassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onRecoverPassword();
      }
    });
  }

  @Override public void reset(T target) {
    target.emailEditText = null;
    target.recoverPasswordButton = null;
  }
}
