/*
 * Wires the edit-profile screen's fourteen views into the activity's fields and clears them again.
 * inject looks up each view by its layout id through the ButterKnife finder, casts it to the type
 * of the field being assigned and stores it on the target. reset sets the same fields back to
 * null. The activity reads these fields from its configuration methods onward, so inject has to
 * run before any of them touch a view, and nothing may use the fields after reset.
 */
package game.spa.dev.ui.profile.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;

import game.spa.dev.R;

/**
 * Binds the views of EditProfileActivity and clears them again on reset.
 */
public class EditProfileActivity$$ViewInjector<T extends EditProfileActivity> implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView throws an exception naming the quoted field when the id is absent from the
	 * source, so a layout change that drops one of these ids breaks the screen at inject time
	 * rather than later. castView converts the found view to the field's declared type; the
	 * description string only appears in error messages.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText'");
		target.nameEditText = finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
		view = finder.findRequiredView(source, R.id.surnameEditText, "field 'surnameEditText'");
		target.surnameEditText = finder.castView(view, R.id.surnameEditText, "field 'surnameEditText'");
		view = finder.findRequiredView(source, R.id.telephoneEditText, "field 'telephoneEditText'");
		target.telephoneEditText = finder.castView(view, R.id.telephoneEditText, "field 'telephoneEditText'");
		view = finder.findRequiredView(source, R.id.nickEditText, "field 'nickEditText'");
		target.nickEditText = finder.castView(view, R.id.nickEditText, "field 'nickEditText'");
		view = finder.findRequiredView(source, R.id.numberEditText, "field 'numberEditText'");
		target.numberEditText = finder.castView(view, R.id.numberEditText, "field 'numberEditText'");
		view = finder.findRequiredView(source, R.id.birthEditText, "field 'birthEditText'");
		target.birthEditText = finder.castView(view, R.id.birthEditText, "field 'birthEditText'");
		view = finder.findRequiredView(source, R.id.sexSpinner, "field 'sexSpinner'");
		target.sexSpinner = finder.castView(view, R.id.sexSpinner, "field 'sexSpinner'");
		view = finder.findRequiredView(source, R.id.nationalitySpinner, "field 'nationalitySpinner'");
		target.nationalitySpinner = finder.castView(view, R.id.nationalitySpinner, "field 'nationalitySpinner'");
		// The layout id is documentSpinner while the field is documentationSpinner; the
		// description names the field, so renaming either side means updating the id, the field
		// and the string together.
		view = finder.findRequiredView(source, R.id.documentSpinner, "field 'documentationSpinner'");
		target.documentationSpinner = finder.castView(view, R.id.documentSpinner, "field 'documentationSpinner'");
		view = finder.findRequiredView(source, R.id.documentNationalitySpinner, "field 'documentationNationalitySpinner'");
		target.documentationNationalitySpinner = finder.castView(view, R.id.documentNationalitySpinner, "field 'documentationNationalitySpinner'");
		view = finder.findRequiredView(source, R.id.sexTextView, "field 'sexTextView'");
		target.sexTextView = finder.castView(view, R.id.sexTextView, "field 'sexTextView'");
		view = finder.findRequiredView(source, R.id.nationalityTextView, "field 'nationalityTextView'");
		target.nationalityTextView = finder.castView(view, R.id.nationalityTextView, "field 'nationalityTextView'");
		view = finder.findRequiredView(source, R.id.documentTextView, "field 'documentTextView'");
		target.documentTextView = finder.castView(view, R.id.documentTextView, "field 'documentTextView'");
		view = finder.findRequiredView(source, R.id.documentNationalityTextView, "field 'documentNationalityTextView'");
		target.documentNationalityTextView = finder.castView(view, R.id.documentNationalityTextView, "field 'documentNationalityTextView'");
	}

	/**
	 * Nulls exactly the fields that inject sets, so the activity drops its view references; any
	 * field added to inject needs a matching line here or the old view stays referenced.
	 */
	@Override public void reset(T target) {
		target.nameEditText = null;
		target.surnameEditText = null;
		target.telephoneEditText = null;
		target.nickEditText = null;
		target.numberEditText = null;
		target.birthEditText = null;
		target.sexSpinner = null;
		target.nationalitySpinner = null;
		target.documentationSpinner = null;
		target.documentationNationalitySpinner = null;
		target.sexTextView = null;
		target.nationalityTextView = null;
		target.documentTextView = null;
		target.documentNationalityTextView = null;
	}
}
