/*
 * Binds the single text view of a SubDeviceHolder to its field by resource id, failing if the id
 * is missing, and reset clears that field.
 */
package game.spa.dev.ui.device.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class SubDeviceHolder$$ViewInjector<T extends SubDeviceHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subdeviceTextView, "field 'subdeviceTextView'");
    target.subdeviceTextView = finder.castView(view, R.id.subdeviceTextView, "field 'subdeviceTextView'");
  }

  @Override public void reset(T target) {
    target.subdeviceTextView = null;
  }
}
