/*
 * Binds the six views of a delivery address row into the holder's fields: header layout, favourite
 * icon, title, options button, street and locality. Each view is required, so a missing id stops
 * injection, and each is cast to its field's type. reset nulls all six so the holder no longer
 * refers to the old row views.
 */
package game.spa.dev.ui.profile.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class DeliveryHolder$$ViewInjector<T extends DeliveryHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // topLayout has to be injected before the holder constructor reads its background, which is
    // why that constructor calls inject first.
    target.topLayout = finder.castView((View) finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'"), R.id.topLayout, "field 'topLayout'");
    target.favImageView = finder.castView((View) finder.findRequiredView(source, R.id.favImageView, "field 'favImageView'"), R.id.favImageView, "field 'favImageView'");
    target.titleTextView = finder.castView((View) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'"), R.id.titleTextView, "field 'titleTextView'");
    target.optionsButton = finder.castView((View) finder.findRequiredView(source, R.id.optionsButton, "field 'optionsButton'"), R.id.optionsButton, "field 'optionsButton'");
    target.streetTextView = finder.castView((View) finder.findRequiredView(source, R.id.streetTextView, "field 'streetTextView'"), R.id.streetTextView, "field 'streetTextView'");
    target.localityTextView = finder.castView((View) finder.findRequiredView(source, R.id.localityTextView, "field 'localityTextView'"), R.id.localityTextView, "field 'localityTextView'");
  }

  @Override public void reset(T target) {
    target.topLayout = null;
    target.favImageView = null;
    target.titleTextView = null;
    target.optionsButton = null;
    target.streetTextView = null;
    target.localityTextView = null;
  }
}
