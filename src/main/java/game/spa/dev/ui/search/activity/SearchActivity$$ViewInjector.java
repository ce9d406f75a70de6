/*
 * Binds the search screen's views to SearchActivity. It finds the text field and the mic button in
 * the given source, casts them into the activity's fields, and routes clicks on the button to
 * onMicPressed. reset sets both fields back to null.
 */
package game.spa.dev.ui.search.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class SearchActivity$$ViewInjector<T extends game.spa.dev.ui.search.activity.SearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.autoCompleteTextView, "field 'autoCompleteTextView'");
    target.autoCompleteTextView = (AutoCompleteTextView) finder.castView(view, R.id.autoCompleteTextView, "field 'autoCompleteTextView'");
    // The button's view id differs from its field name. findRequiredView fails if the view is
    // missing, and the debouncing listener drops clicks that come in quick succession.
    view = (View) finder.findRequiredView(source, R.id.autoButton, "field 'micButton' and method 'onMicPressed'");
    target.micButton = (ImageButton) finder.castView(view, R.id.autoButton, "field 'micButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onMicPressed();
        }
      });
  }

  @Override public void reset(T target) {
    target.autoCompleteTextView = null;
    target.micButton = null;
  }
}
