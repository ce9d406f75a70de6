/*
 * Shows a form for editing the customer profile, fills it from JSON passed in the intent, and
 * sends the edited values through EditProfilePresenter. onCreate parses the profile and three
 * code-to-label lists (gender, nationality, document type), builds spinner adapters, enables only
 * the fields the profile marks editable, then selects the stored values by turning each code into
 * its label. On the done action the form is read back, labels are turned back into codes, and the
 * presenter, built with this activity as its IBaseView, is called. The loading, response and error
 * callbacks below are that view's side; a zero status closes the screen after a confirmation
 * dialog.
 */
package game.spa.dev.ui.profile.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.profile.model.DataModel;
import game.spa.dev.ui.profile.model.EditProfileModel;
import game.spa.dev.ui.profile.model.KeyStringModel;
import game.spa.dev.ui.profile.presenter.EditProfilePresenter;
import game.spa.dev.ui.profile.response.EditProfileResponse;
import game.spa.dev.util.Preferences;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EditProfileActivity extends BaseActivity implements
		IBaseView<EditProfileResponse> {

	// Views are bound by EditProfileActivity$$ViewInjector
	public MaterialEditText nameEditText;

	public MaterialEditText surnameEditText;

	public MaterialEditText telephoneEditText;

	public MaterialEditText nickEditText;

	public MaterialEditText numberEditText;

	public MaterialEditText birthEditText;

	Spinner sexSpinner;

	Spinner nationalitySpinner;

	Spinner documentationSpinner;

	Spinner documentationNationalitySpinner;

	TextView sexTextView;

	TextView nationalityTextView;

	TextView documentTextView;

	TextView documentNationalityTextView;

	private EditProfilePresenter editProfilePresenter;
	private ScreenNotificationManager screenNotificationManager;
	private DataModel dataModel;
	private ArrayAdapter<String> nationalityAdapter;
	private ArrayAdapter<String> sexAdapter;
	private ArrayAdapter<String> documentationAdapter;
	private ArrayAdapter<String> documentationNationalityAdapter;
	private DatePickerDialog fromDatePickerDialog;
	private SimpleDateFormat dateFormatter;
	private Gson gson;
	/**
	 * Code-to-label lists from the intent: getHashMap().get(code) gives the label shown in a
	 * spinner, and keyOf walks the same map backwards from label to code.
	 */
	private KeyStringModel genderMap;
	private KeyStringModel nationalitiesMap;
	private KeyStringModel documentationMap;

	@Override
	protected String getActivityTitle() {
		return getString(R.string.edit_profile_title);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any failure while reading the form or starting the request, such as an unselected gender
		// spinner (position -1) indexing the key array, only shows the generic error. The done
		// case breaks rather than returning, so the item still reaches the superclass.
		switch (item.getItemId()) {
		case R.id.action_done:
			try {
				editProfilePresenter.getEditProfileResponse(prepareDataToEdit());
			} catch (Throwable e) {
				screenNotificationManager
						.showScreenMessage(getString(R.string.error_generic));
			}
			break;
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private EditProfileModel prepareDataToEdit() {
		EditProfileModel editableProfile = new EditProfileModel();
		editableProfile.setFirstName(nameEditText.getText().toString());
		editableProfile.setSurname(surnameEditText.getText().toString());
		editableProfile.setBirthDate(birthEditText.getText().toString());
		editableProfile.setTelephone(telephoneEditText.getText().toString());
		editableProfile.setNickname(nickEditText.getText().toString());
		editableProfile.setDni(numberEditText.getText().toString());
		// The gender spinner is not sorted, so its position indexes getKeys() directly; the sorted
		// spinners below cannot be read back this way.
		editableProfile.setGenre(genderMap.getKeys()[sexSpinner
				.getSelectedItemPosition()]);
		// The document and nationality spinners list labels sorted by label, so the code is
		// looked up from the selected label.
		editableProfile
				.setDocumentType(keyOf(documentationMap, documentationSpinner.getSelectedItem()));
		editableProfile.setNationality(keyOf(nationalitiesMap, nationalitySpinner.getSelectedItem()));
		editableProfile
				.setNationalityDocument(keyOf(nationalitiesMap, documentationNationalitySpinner.getSelectedItem()));
		editableProfile.setCustomerId(Preferences.getInstance(this).getCustomerNumber());
		return editableProfile;
	}

	/**
	 * The code whose label is the given one, from the map built before the labels were sorted.
	 */
	private String keyOf(KeyStringModel model, Object label) {
		// Linear scan over the map's values; returns null when no label matches, and if two codes
		// share one label the code returned depends on the map's iteration order.
		for (Map.Entry<String, String> entry : model.getHashMap().entrySet()) {
			if (entry.getValue().equals(label)) {
				return entry.getKey();
			}
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initManagers();
		// Order matters: gson is created in initManagers, dataModel must exist before
		// setUIEditable and setData, and every picker must be configured before setData because
		// selecting a value needs its map and adapter. A missing extras bundle fails here with a
		// NullPointerException.
		dataModel = gson.fromJson(getIntent().getExtras().getString(
				"data_edit"), DataModel.class);
		configBirtdhayPicker();
		configGenderPicker();
		configNationalityPicker();
		configDocumentationPicker();
		setUIEditable();
		setData();
	}

	private void initManagers() {
		screenNotificationManager = new ScreenNotificationManager(this);
		editProfilePresenter = new EditProfilePresenter(this);
		gson = new Gson();
	}

	@Override
	protected void onResume() {
		super.onResume();
		editProfilePresenter.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		editProfilePresenter.onPause();
	}

	private void configDocumentationPicker() {
		documentationMap = gson.fromJson(getIntent().getExtras().getString(
				"documentation_data"), KeyStringModel.class);
		documentationMap.buildHashMap();
		// Arrays.asList wraps the array returned by getStrings, so sorting the list also reorders
		// that array in place.
		List<String> nationalities = Arrays.asList(documentationMap
				.getStrings());
		// Case-insensitive order: "alpha" sorts before "Beta", whereas plain compareTo would put
		// it after, since uppercase letters compare lower.
		Collections.sort(nationalities, new Comparator<String>() {
			@Override
			public int compare(String t1, String t2) {
				return t1.compareToIgnoreCase(t2);
			}
		});
		documentationAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, nationalities);
		documentationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		documentationSpinner.setAdapter(documentationAdapter);
	}

	private void configNationalityPicker() {
		nationalitiesMap = gson.fromJson(getIntent().getExtras().getString(
				"nationality_data"), KeyStringModel.class);
		nationalitiesMap.buildHashMap();
		List<String> nationalities = Arrays.asList(nationalitiesMap
				.getStrings());
		Collections.sort(nationalities, new Comparator<String>() {
			@Override
			public int compare(String t1, String t2) {
				return t1.compareToIgnoreCase(t2);
			}
		});
		nationalityAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, nationalities);
		nationalityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		nationalitySpinner.setAdapter(nationalityAdapter);
		// Both nationality spinners share one sorted list, so a label has the same position in
		// either adapter and keyOf works for both.
		documentationNationalityAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, nationalities);
		documentationNationalityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		documentationNationalitySpinner.setAdapter(documentationNationalityAdapter);
	}

	private void configGenderPicker() {
		genderMap = gson.fromJson(getIntent().getExtras().getString(
				"gender_data"), KeyStringModel.class);
		genderMap.buildHashMap();
		// Labels stay in the order getStrings returns them, which is what lets prepareDataToEdit
		// index getKeys by spinner position.
		sexAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, genderMap.getStrings());
		sexAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexSpinner.setAdapter(sexAdapter);
	}

	private void configBirtdhayPicker() {
		dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
		// TYPE_NULL keeps the soft keyboard away, so the date can only come from the picker dialog
		// opened on click.
		birthEditText.setInputType(InputType.TYPE_NULL);
		birthEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Calendar newCalendar = Calendar.getInstance();
				// Each click builds a new dialog opened on today's date, replacing the previous
				// one held in the field.
				fromDatePickerDialog = new DatePickerDialog(
						EditProfileActivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// dateFormatter pads day and month: 5 March 1990 becomes
								// "05-03-1990".
								Calendar newDate = Calendar.getInstance();
								// DatePicker months are zero-based like Calendar's, so monthOfYear
								// passes straight through without adjustment.
								newDate.set(year, monthOfYear, dayOfMonth);
								birthEditText.setText(dateFormatter.format(newDate.getTime()));
							}
						}, newCalendar.get(Calendar.YEAR), newCalendar
								.get(Calendar.MONTH), newCalendar
								.get(Calendar.DAY_OF_MONTH));
				fromDatePickerDialog.show();
			}
		});
	}

	private void setData() {
		nameEditText.setText(dataModel.getName());
		surnameEditText.setText(dataModel.getSurname());
		birthEditText.setText(dataModel.getBirthDate());
		telephoneEditText.setText(dataModel.getTelephone());
		nickEditText.setText(dataModel.getNickname());
		numberEditText.setText(dataModel.getDni());
		// Each select method maps the stored code to its label and then to a position in the
		// adapter; ArrayAdapter.getPosition returns -1 when that label, or the null from an
		// unknown code, is not in the list.
		selectSexSpinner(dataModel.getGenre());
		selectCountrySpinner(dataModel.getNationality());
		selectDocumentationSpinner(dataModel.getDocumentType());
		selectDocumentationNationalitySpinner(dataModel.getNationalityDocument());
	}

	private void selectDocumentationNationalitySpinner(String nationalityDocument) {
		String secondCountry = nationalitiesMap.getHashMap().get(nationalityDocument);
		documentationNationalitySpinner.setSelection(documentationNationalityAdapter.getPosition(secondCountry));
	}

	private void selectDocumentationSpinner(String document) {
		String documentKey = documentationMap.getHashMap().get(document);
		documentationSpinner.setSelection(documentationAdapter.getPosition(documentKey));
	}

	private void selectCountrySpinner(String nationality) {
		String keyNationality = nationalitiesMap.getHashMap().get(nationality);
		nationalitySpinner.setSelection(nationalityAdapter.getPosition(keyNationality));
	}

	private void selectSexSpinner(String genreKey) {
		String genre = genderMap.getHashMap().get(genreKey);
		sexSpinner.setSelection(sexAdapter.getPosition(genre));
	}

	private void setUIEditable() {
		// Boolean.parseBoolean is true only for "true" in any letter case; null, "1" or "yes" all
		// leave the field disabled.
		nameEditText.setEnabled(Boolean.parseBoolean(dataModel
				.getNameEditable()));
		surnameEditText.setEnabled(Boolean.parseBoolean(dataModel
				.getSurnameEditable()));
		birthEditText.setEnabled(Boolean.parseBoolean(dataModel
				.getBirthDateEditable()));
		telephoneEditText.setEnabled(Boolean.parseBoolean(dataModel
				.getTelephoneEditable()));
		nickEditText.setEnabled(Boolean.parseBoolean(dataModel
				.getNicknameEditable()));
		numberEditText.setEnabled(Boolean.parseBoolean(dataModel
				.getDniEditable()));
		sexSpinner.setEnabled(Boolean.parseBoolean(dataModel
				.getGenreEditable()));
		nationalitySpinner.setEnabled(Boolean.parseBoolean(dataModel
				.getNationalityEditable()));
		documentationSpinner.setEnabled(Boolean.parseBoolean(dataModel
				.getDocumentTypeEditable()));
		documentationNationalitySpinner.setEnabled(Boolean.parseBoolean(dataModel
				.getNationalityDocumentEditable()));
		setColorTextViews();
	}

	private void setColorTextViews() {
		// Only greys the labels of locked spinners; editable ones keep the layout's color, and
		// nothing here turns a grey label back.
		if (!Boolean.parseBoolean(dataModel
				.getGenreEditable())) {
			sexTextView.setTextColor(ContextCompat.getColor(this,
					R.color.gray_light));
		}
		if (!Boolean.parseBoolean(dataModel
				.getNationalityEditable())) {
			nationalityTextView.setTextColor(ContextCompat.getColor(this,
					R.color.gray_light));
		}
		if (!Boolean.parseBoolean(dataModel
				.getDocumentTypeEditable())) {
			documentTextView.setTextColor(ContextCompat.getColor(this,
					R.color.gray_light));
		}
		if (!Boolean.parseBoolean(dataModel
				.getNationalityDocumentEditable())) {
			documentNationalityTextView.setTextColor(ContextCompat.getColor(this,
					R.color.gray_light));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_edit_confirm, menu);
		// The inflated menu supplies action_done, which onOptionsItemSelected handles.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected boolean getActivityHomeAsUpEnabled() {
		return true;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_profile_edit;
	}

	@Override
	public void showLoading() {
		LoadingDialogManager.getInstance(this).showDialog(
				R.string.edit_profile_title_dialog,
				R.string.edit_profile_message);
	}

	@Override
	public void showLoading(int title, int message) {

	}

	@Override
	public void hideLoading() {
		LoadingDialogManager.getInstance(this).hideDialog();
	}

	@Override
	public void getResponse(EditProfileResponse response) {
		// The status code is parsed as an integer, so "0" and "00" both count as success, while a
		// non-numeric or null code throws NumberFormatException.
		if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
			// The dialog cannot be cancelled, so its OK button is the only way out; it dismisses
			// the dialog and finishes the screen with RESULT_CANCELED.
			new MaterialDialog.Builder(EditProfileActivity.this)
					.title(R.string.edit_profile_modify)
					.content(R.string.edit_profile_ok).cancelable(false)
					.positiveText(R.string.ok)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							dialog.dismiss();
							setResult(Activity.RESULT_CANCELED);
							finish();
						}
					}).show();
		} else {
			// A non-zero status shows the response's own error text as it arrives.
			screenNotificationManager
					.showScreenMessage(response.getErrorMessage());
		}
	}

	@Override
	public void showErrorMessage(int errorMessage) {
		// Shows the generic error text whatever resource id is passed in.
		screenNotificationManager
				.showScreenMessage(getString(R.string.error_generic));
	}
}
