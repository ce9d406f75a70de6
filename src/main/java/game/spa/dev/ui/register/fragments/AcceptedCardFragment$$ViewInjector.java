/*
 * Wires the accepted-card layout's No and Yes buttons to the matching handlers on the fragment.
 * findRequiredView fails with the quoted description if an id is absent. The debouncing listener
 * keeps a fast double tap from running a handler twice.
 */
package game.spa.dev.ui.register.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class AcceptedCardFragment$$ViewInjector<T extends game.spa.dev.ui.register.fragments.AcceptedCardFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noButton, "method 'onNoButtonPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onNoButtonPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.yesButton, "method 'onYesButtonPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onYesButtonPressed();
        }
      });
  }

  /**
   * Nothing to clear, since no view is stored in a field.
   */
  @Override public void reset(T target) {
  }
}
