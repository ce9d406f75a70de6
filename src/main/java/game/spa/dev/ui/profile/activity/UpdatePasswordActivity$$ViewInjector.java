/*
 * Binds the update-password screen's three views into the activity's fields and wires their
 * events. Touches on either password box go to that box's touch handler, and taps on the button go
 * to the update handler. inject must run after the layout is in place, because each lookup
 * requires the view to exist. reset clears the fields again.
 */
package game.spa.dev.ui.profile.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class UpdatePasswordActivity$$ViewInjector<T extends UpdatePasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // this view stops injection here.
    view = finder.findRequiredView(source, R.id.oldPasswordEditText, "field 'oldPasswordEditText' and method 'onOldPasswordTextFieldTouch'");
    target.oldPasswordEditText = finder.castView(view, R.id.oldPasswordEditText, "field 'oldPasswordEditText'");
    // The handler's boolean is returned unchanged, so a true result consumes the touch and the
    // text box never sees it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onOldPasswordTextFieldTouch(touchedView, event);
      }
    });
    view = finder.findRequiredView(source, R.id.newPasswordEditText, "field 'newPasswordEditText' and method 'onNewPasswordTextFieldTouch'");
    target.newPasswordEditText = finder.castView(view, R.id.newPasswordEditText, "field 'newPasswordEditText'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onNewPasswordTextFieldTouch(touchedView, event);
      }
    });
    view = finder.findRequiredView(source, R.id.updatePasswordButton, "field 'updatePasswordButton' and method 'onUpdatePassword'");
    target.updatePasswordButton = finder.castView(view, R.id.updatePasswordButton, "field 'updatePasswordButton'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap starts one update request rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onUpdatePassword();
        }
      });
  }

  @Override public void reset(T target) {
    target.oldPasswordEditText = null;
    target.newPasswordEditText = null;
    target.updatePasswordButton = null;
  }
}
