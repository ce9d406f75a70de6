/*
 * Binds DirectRecoverPasswordFragment's code field, password field and recover button to the views
 * with matching ids in the source, routes button clicks to onRecoverPassword, and clears the three
 * fields again in reset.
 */
package game.spa.dev.ui.passwordrecovery.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class DirectRecoverPasswordFragment$$ViewInjector<T extends game.spa.dev.ui.passwordrecovery.fragments.DirectRecoverPasswordFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so each id
        // has to exist in the layout the fragment inflates.
        view = (View) finder.findRequiredView(source, R.id.codeEditText, "field 'codeEditText'");
        target.codeEditText = (EditText) finder.castView(view, R.id.codeEditText, "field 'codeEditText'");
        view = (View) finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
        target.passwordEditText = (EditText) finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
        view = (View) finder.findRequiredView(source, R.id.recoverPasswordButton, "field 'recoverPasswordButton' and method 'onRecoverPassword'");
        target.recoverPasswordButton = (Button) finder.castView(view, R.id.recoverPasswordButton, "field 'recoverPasswordButton'");
        // The listener goes on the button view found just above, and the debouncing base class
        // filters out rapid repeated taps on it.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRecoverPassword();
      }
    });

    }

    @Override public void reset(T target) {
        target.codeEditText = null;
        target.passwordEditText = null;
        target.recoverPasswordButton = null;
    }
}
