/*
 * Binds the single txtMessage view from the inflated layout into a HomeActivity, failing if that
 * id is absent or is not a TextView, and clears the field again on reset.
 */
package game.spa.dev.ui.home.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtMessage, "field 'txtMessage'");
    target.txtMessage = (TextView) finder.castView(view, R.id.txtMessage, "field 'txtMessage'");
  }

  @Override public void reset(T target) {
    target.txtMessage = null;
  }
}
