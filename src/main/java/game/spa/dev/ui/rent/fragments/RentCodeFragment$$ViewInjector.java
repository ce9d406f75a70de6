/*
 * Binds the code-entry screen's views into RentCodeFragment's package-visible fields with
 * ButterKnife and wires its two buttons to the fragment's handlers. Reset clears those fields so
 * the fragment keeps no views after its view is torn down. findRequiredView fails when an id is
 * missing from the inflated layout, so the layout must contain all three.
 */
package game.spa.dev.ui.rent.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.clans.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import game.spa.dev.R;

public class RentCodeFragment$$ViewInjector<T extends RentCodeFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.codeEditText, "field 'codeEditText'");
    target.codeEditText = (MaterialEditText) finder.castView(view, R.id.codeEditText, "field 'codeEditText'");
    view = finder.findRequiredView(source, R.id.checkButton, "field 'checkButton' and method 'onCheckButtonPressed'");
    target.checkButton = (Button) finder.castView(view, R.id.checkButton, "field 'checkButton'");
    // The debouncing listener filters repeated clicks that arrive together, so a quick double tap
    // submits the code once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCheckButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabButtonPressed'");
    target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFabButtonPressed();
      }
    });
  }

  @Override public void reset(T target) {
    target.codeEditText = null;
    target.checkButton = null;
    target.fab = null;
  }
}
