/*
 * Fills the profile data row holder's image view and two text views from the inflated item layout,
 * failing if any of the three ids is missing; reset sets all three back to null.
 */
package game.spa.dev.ui.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class DataModelHolder$$ViewInjector<T extends DataModelHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is cast to the field's declared type, so a view of the wrong kind fails at
    // injection rather than later when the row is bound.
    target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    target.dataTextView = finder.castView((View) finder.findRequiredView(source, R.id.dataTextView, "field 'dataTextView'"), R.id.dataTextView, "field 'dataTextView'");
    target.titleTextView = finder.castView((View) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'"), R.id.titleTextView, "field 'titleTextView'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.dataTextView = null;
    target.titleTextView = null;
  }
}
