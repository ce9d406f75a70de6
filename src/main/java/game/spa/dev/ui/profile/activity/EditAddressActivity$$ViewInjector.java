/*
 * Binds the edit-address screen's views to the activity's fields by resource id, and clears them
 * again. inject looks up each view with findRequiredView, casts it with castView, and assigns it
 * to the matching field. reset sets the same seven fields back to null.
 */
package game.spa.dev.ui.profile.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;

import game.spa.dev.R;

public class EditAddressActivity$$ViewInjector<T extends game.spa.dev.ui.profile.activity.EditAddressActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is the required kind, so the layout must contain every one of these ids. The
   * quoted field name is the text the finder uses to describe a missing view or a view of the
   * wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText'");
    target.nameEditText = (MaterialEditText) finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.townSpinner, "field 'townSpinner'");
    target.townSpinner = (Spinner) finder.castView(view, R.id.townSpinner, "field 'townSpinner'");
    view = finder.findRequiredView(source, R.id.addressEditText, "field 'addressEditText'");
    target.addressEditText = (MaterialEditText) finder.castView(view, R.id.addressEditText, "field 'addressEditText'");
    view = finder.findRequiredView(source, R.id.postalCodeEditText, "field 'postalCodeEditText'");
    target.postalCodeEditText = (MaterialEditText) finder.castView(view, R.id.postalCodeEditText, "field 'postalCodeEditText'");
    view = finder.findRequiredView(source, R.id.provinceTextView, "field 'provinceTextView'");
    target.provinceTextView = (TextView) finder.castView(view, R.id.provinceTextView, "field 'provinceTextView'");
    view = finder.findRequiredView(source, R.id.provinceEditText, "field 'provinceEditText'");
    target.provinceEditText = (MaterialEditText) finder.castView(view, R.id.provinceEditText, "field 'provinceEditText'");
    view = finder.findRequiredView(source, R.id.townEditText, "field 'townEditText'");
    target.townEditText = (MaterialEditText) finder.castView(view, R.id.townEditText, "field 'townEditText'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so the target keeps no view references after
   * reset.
   */
  @Override public void reset(T target) {
    target.nameEditText = null;
    target.townSpinner = null;
    target.addressEditText = null;
    target.postalCodeEditText = null;
    target.provinceTextView = null;
    target.provinceEditText = null;
    target.townEditText = null;
  }
}
