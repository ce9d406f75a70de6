/*
 * Connects the card question's No and Yes buttons to the fragment's handlers, using the same ids
 * as the accepted-card layout. A missing id makes findRequiredView fail with the quoted text.
 * Debounced listeners keep a double tap to one call.
 */
package game.spa.dev.ui.register.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class CardFragment$$ViewInjector<T extends game.spa.dev.ui.register.fragments.CardFragment> implements ButterKnife.Injector<T> {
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
   * Empty because no views are kept in fields.
   */
  @Override public void reset(T target) {
  }
}
