/*
 * Screen for creating or editing a delivery address, chosen by the intent's request code: 9003
 * adds and 9004 edits. Typing a five-digit postal code asks LocationsPresenter for its province
 * and towns. The answer comes back through getResponse, which shows the province and refills the
 * town spinner. The done action validates the fields, builds an AddressInfo and sends it through
 * EditAddressPresenter. A successful ProfileResponse is returned to the caller as JSON. The
 * province code, the town list and the firstTime flag are shared across these steps.
 */
package game.spa.dev.ui.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.profile.model.AddressInfo;
import game.spa.dev.ui.profile.model.DeliveryModel;
import game.spa.dev.ui.profile.model.ProvincesModel;
import game.spa.dev.ui.profile.model.TownModel;
import game.spa.dev.ui.profile.presenter.EditAddressPresenter;
import game.spa.dev.ui.profile.presenter.LocationsPresenter;
import game.spa.dev.ui.profile.response.LocationResponse;
import game.spa.dev.ui.profile.response.ProfileResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity extends BaseActivity implements IBaseView {

    @InjectView(R.id.nameEditText)
    MaterialEditText nameEditText;
    @InjectView(R.id.townSpinner)
    Spinner           townSpinner;
    @InjectView(R.id.addressEditText)
    MaterialEditText  addressEditText;
    @InjectView(R.id.postalCodeEditText)
    MaterialEditText  postalCodeEditText;
    @InjectView(R.id.provinceTextView)
    TextView          provinceTextView;
    @InjectView(R.id.provinceEditText)
    MaterialEditText provinceEditText;
    @InjectView(R.id.townEditText)
    MaterialEditText townEditText;

    /**
     * Extra key under which the successful ProfileResponse, serialised with Gson, is handed back
     * to the caller.
     */
    public static final String RETURN_DATA = "return_data";

    /**
     * Set only in edit mode (request code 9004); every read of it is guarded by that request code.
     */
    private DeliveryModel           deliveryModelEdit;

    private ScreenNotificationManager screenNotificationManager;
    private EditAddressPresenter editAddressPresenter;
    private LocationsPresenter     locationsPresenter;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> townAdapter;

    private ProvincesModel provincesModel;
    /**
     * Towns from the latest location lookup, or an empty array when there is no current lookup.
     */
    private TownModel[]    towns;
    private int    requestCode;
    /**
     * An empty string means no province is known; createAddressInfo parses it only when it is
     * non-empty.
     */
    private String provinceCode;
    private Gson gson;
    /**
     * Stays true until the first spinner fill in edit mode. Until then the stored locality is
     * preselected, and loadLocations keeps the prefilled province.
     */
    private boolean firstTime = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profile_edit_address;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.edit_address_title);
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_confirm, menu);
         return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Going back up returns result code 16 and no data.
                setResult(16);
                finish();
                return true;
            case R.id.action_done:
                hideKeyboard();
                AddressInfo addressInfo = createAddressInfo();

                try {
                    if (checkDataFill()) {
                        // Only 9003 and 9004 send a request. In edit mode the id is parsed from
                        // the stored model, and a non-numeric id lands in the catch below.
                        if (requestCode == 9003) {
                            editAddressPresenter.addAddressRequest(addressInfo);
                        } else if (requestCode == 9004) {
                            addressInfo.setId(Integer.parseInt(deliveryModelEdit.getId()));
                            editAddressPresenter.editAddressRequest(addressInfo);
                        }
                    } else {
                        String text = getString(R.string.error_data_not_completed);
                        screenNotificationManager.showScreenMessage(text);
                    }
                } catch (Throwable e) {
                    String text = getString(R.string.error_generic);
                    screenNotificationManager.showScreenMessage(text);
                }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure, setting an error on that field. Name and
     * address are trimmed, so text made only of spaces counts as empty; postal code and province
     * are not trimmed. A province of "0" or an empty town list is flagged on the province field.
     */
    private boolean checkDataFill() {
        if (nameEditText.getText().toString().trim().length() == 0) {
            nameEditText.setError(getString(R.string.error_no_name));
            return false;
        }

        if (postalCodeEditText.getText().length() == 0) {
            postalCodeEditText.setError(getString(R.string.error_no_postal_code));
            return false;
        }

        if (addressEditText.getText().toString().trim().length() == 0) {
            addressEditText.setError(getString(R.string.error_no_address));
            return false;
        }

        if (provinceEditText.getText().length() == 0) {
            provinceEditText.setError(getString(R.string.postal_code_input_hint));
            return false;
        }

        if (provinceEditText.getText().toString().equals("0")) {
            provinceEditText.setError(getString(R.string.postal_code_input_hint));
            return false;
        }

        if (townSpinner.getCount() == 0) {
            provinceEditText.setError(getString(R.string.postal_code_input_hint));
            return false;
        }

        return true;
    }

    private AddressInfo createAddressInfo() {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setName(nameEditText.getText().toString());
        addressInfo.setAddress(addressEditText.getText().toString());
        if (provinceCode.length() > 0) {
            addressInfo.setProvinceCode(Integer.parseInt(provinceCode));
        }
        // The city code is the selected town's text, for example "Getafe", or "" when the spinner
        // is empty.
        addressInfo.setCityCode(townSpinner.getCount() > 0 ? townAdapter.getItem(townSpinner.getSelectedItemPosition()) : "");
        addressInfo.setPostalCode(postalCodeEditText.getText().toString());
        addressInfo.setCountryCode("34");

        return addressInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the Gson calls below, which use the gson field it creates.
        initManagers();

        // Start empty so that fillTownSpinner and createAddressInfo have values before any lookup
        // answers.
        towns = new TownModel[0];
        provinceCode = "";

        townSpinner.setVisibility(View.VISIBLE);
        townEditText.setVisibility(View.INVISIBLE);

        // The province is filled only from a lookup result, never by typing.
        provinceEditText.setEnabled(false);

        InputStream inputStream = getResources().openRawResource(R.raw.provinces_towns);
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream));

        // The reader is closed in finally even if parsing throws; a failure to close is only
        // printed.
        try {
            provincesModel = gson.fromJson(streamReader, ProvincesModel.class);
        } finally {
            try {
                streamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // getExtras() must be non-null; the caller is expected to pass "requestCode".
        requestCode = getIntent().getExtras().getInt("requestCode");

        // The postal code is prefilled here, before the watcher is attached, so that setText does
        // not trigger it; configureEditMode starts the lookup itself.
        if (requestCode == 9004) {
            deliveryModelEdit = gson.fromJson(getIntent().getExtras().getString("address_data"), DeliveryModel.class);
            configureEditMode();
        }

        // A complete postal code has five digits; anything else clears the looked-up location
        postalCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Example: "2801" resets, "28013" looks up, and a sixth digit ("280134") resets
                // again.
                if (s.length() == 5) {
                    loadLocations();
                } else {
                    resetProvinceAndTown();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * provinceCode is taken from the stored address so that a code exists even before the lookup
     * answers.
     */
    private void configureEditMode() {
        nameEditText.setText(deliveryModelEdit.getName());
        addressEditText.setText(deliveryModelEdit.getAddress());
        postalCodeEditText.setText(deliveryModelEdit.getPostalCode());

        provinceCode = deliveryModelEdit.getProvinceCode();

        loadLocations();
    }

    /**
     * Refills the spinner from an empty list, so its count drops to zero and checkDataFill rejects
     * the form. The one exception is edit mode while firstTime is still set, when the stored
     * locality is added back.
     */
    private void resetProvinceAndTown() {
        provinceEditText.setText("");
        provinceCode = "";

        towns = new TownModel[0];

        fillTownSpinner();
    }

    private void loadLocations() {
        try {
            // After the first fill in edit mode, the old province and town are cleared before a
            // new lookup so they cannot be submitted with a different postal code. On the first
            // lookup the prefilled code is kept.
            if (requestCode == 9004 && !firstTime) {
                resetProvinceAndTown();
            }
            locationsPresenter.getLocationsData(postalCodeEditText.getText().toString());
        } catch (Throwable e) {
            e.printStackTrace();
            showErrorMessage(-3);
        }
    }

    /**
     * Builds the spinner from the towns' names. In edit mode it also tracks whether the stored
     * locality is among them.
     */
    private void fillTownSpinner() {
		List<String> list = new ArrayList<String>();

        boolean contains = false;
        for (TownModel tm : towns) {
            list.add(tm.getLocation());
            if (!contains && requestCode == 9004) {
                contains = tm.getLocation().equals(deliveryModelEdit.getLocality());
            }
        }

        // On the first edit-mode fill a missing stored locality is appended. Example: towns [A, B]
        // with stored locality C give [A, B, C], C is selected at index 2, and firstTime becomes
        // false.
        if (!contains && requestCode == 9004 && firstTime) {
            list.add(deliveryModelEdit.getLocality());
        }

		townAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
		townAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		townSpinner.setAdapter(townAdapter);

        if (requestCode == 9004 && firstTime) {
            townSpinner.setSelection(townAdapter.getPosition(deliveryModelEdit.getLocality()));
            firstTime = false;
        }

        townSpinner.setVisibility(View.VISIBLE);
        townEditText.setVisibility(View.INVISIBLE);

        // With exactly one town it is shown in the text field instead. The spinner keeps that
        // single item, so createAddressInfo still reads it. With zero towns the spinner stays
        // visible and empty.
        if (townSpinner.getCount() == 1) {
            townSpinner.setVisibility(View.INVISIBLE);
            townEditText.setVisibility(View.VISIBLE);

            townEditText.setText(list.get(0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        editAddressPresenter.onResume();
        locationsPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        editAddressPresenter.onPause();
        locationsPresenter.onPause();
    }

    private void initManagers() {
        screenNotificationManager = new ScreenNotificationManager(this);
        editAddressPresenter = new EditAddressPresenter(this);
        locationsPresenter = new LocationsPresenter(this);
        gson = new Gson();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance(this).showDialog(R.string.profile_title, R.string.loading);
    }

    @Override
    public void showLoading(int titleResId, int messageResId) {
        LoadingDialogManager.getInstance(this).showDialog(titleResId, messageResId);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(this).hideDialog();
    }

    @Override
    public void getResponse(BaseResponse response) {
        if (response instanceof ProfileResponse) {
            final ProfileResponse profileResponse = (ProfileResponse) response;
            if (Integer.parseInt(profileResponse.getStatusNode().getCode()) == 0) {
                // The dialog cannot be cancelled, so the only way out is OK, which returns the
                // response JSON with result code 0 and finishes.
                new MaterialDialog.Builder(this)
                        .title(R.string.create_address_title)
                        .content(R.string.create_address_message)
                            .cancelable(false)
                        .positiveText(R.string.ok)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();

                                Intent intent = new Intent();
                                intent.putExtra(RETURN_DATA, gson.toJson(profileResponse));
                                setResult(0, intent);

                                finish();
                            }
                        })
                        .show();
            } else {
                showErrorMessage(-3);
            }
        }

        if (response instanceof LocationResponse) {
            LocationResponse locationResponse = (LocationResponse) response;
            if (Integer.parseInt(locationResponse.getStatusNode().getCode()) == 0) {
                // The response id becomes provinceCode, which createAddressInfo later parses as an
                // integer.
                String provinceId = locationResponse.getId();
                String provinceName = locationResponse.getProvince();

                provinceEditText.setText(provinceName);

                provinceCode = provinceId;
                towns = locationResponse.getLocations();

                fillTownSpinner();
            } else {
                showErrorMessage(-3);
            }
        }
    }

    /**
     * errorCode is ignored; every error shows the same generic message.
     */
    @Override
    public void showErrorMessage(int errorCode) {
        String text = getString(R.string.error_generic);
        screenNotificationManager.showScreenMessage(text);
    }
}
