/*
 * Lets the user type or scan a product code and sends it to a detail or search screen. Digit-only
 * input opens ValorationDetailActivity directly, and any other text goes to the presenter as a
 * search query; typing three or more characters also asks the presenter for name suggestions. The
 * presenter answers through the IBaseView callbacks. getResponse feeds names into the autocomplete
 * dropdown and treats other responses as search results, opening the detail screen for one product
 * or the search list for several. Scanning needs the camera permission and returns its barcode
 * through onActivityResult, which feeds it back through the same check path.
 */
package game.spa.dev.ui.home.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.activities.ValorationDetailActivity;
import game.spa.dev.ui.home.activities.ValorationSearchActivity;
import game.spa.dev.ui.home.presenter.ValorationFragmentPresenter;
import game.spa.dev.ui.home.responses.NamesResponse;
import game.spa.dev.ui.home.responses.SearchResponse;
import game.spa.dev.ui.scanner.zxing.SimpleScannerActivity;
import game.spa.dev.util.PermissionManager;

public class ValorationFragment extends BaseFragment implements IBaseView, TextWatcher {

    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    private static final int RC_BARCODE_CAPTURE = 9001;

    /**
     * Intent extra keys, public so the receiving activities can read them.
     */
    public static final String CODE = "code";
    public static final String QUERY_SEARCH = "query_search";
    public final static int VALIDATION_SCAN = 10001;

    AutoCompleteTextView codeEditText;
    private ValorationFragmentPresenter valorationFragmentPresenter;
    private ScreenNotificationManager screenNotificationManager;

    public static ValorationFragment newInstance(Bundle arguments) {
        ValorationFragment fragment = new ValorationFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_valoration;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter and notification manager are created here, so onResume and onPause depend
        // on onViewCreated having run first.
        valorationFragmentPresenter = new ValorationFragmentPresenter(this);
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        // The fragment itself watches text changes to request suggestions.
        codeEditText.addTextChangedListener(this);
        codeEditText.setDropDownBackgroundResource(R.color.gray_ligther);
        // By the time this listener runs, the field already holds the chosen suggestion, so that
        // text is sent as a search query; any exception becomes a generic on-screen message.
        codeEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    valorationFragmentPresenter.sendQueryForResults(codeEditText.getText().toString());
                } catch (Throwable t) {
                    screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                }

            }
        });
        codeEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key release, so one Enter press runs a single check;
                // returning true consumes it, and other keys return false and reach the field
                // normally.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    onCheckCodeButtonPressed();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        valorationFragmentPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        valorationFragmentPresenter.onPause();
    }

    /**
     * Empty text sets a field error, and all-digit text such as "12345" is sent as a code under
     * CODE to the detail screen. Anything else, such as "abc1", goes to the presenter as a text
     * search.
     */
    public void onCheckCodeButtonPressed() {
        if (codeEditText.getText().toString().length() == 0) {
            codeEditText.setError(getString(R.string.error_no_code));
        } else if (codeEditText.getText().toString().matches("[0-9]+")) {
            Intent intent = new Intent(getActivity(), ValorationDetailActivity.class);
            intent.putExtra(CODE, codeEditText.getText().toString());
            startActivity(intent);
        } else {
            try {
                valorationFragmentPresenter.sendQueryForResults(codeEditText.getText().toString());
            } catch (Throwable t) {
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
            }
        }
    }

    public void onScanButtonPressed() {
        checkScannerPermission();
    }

    public void onImageScanPressed() {
        checkScannerPermission();
    }

    private void checkScannerPermission() {
        // If checkPermission returns false, nothing launches here, and the scanner can then open
        // only from onRequestPermissionsResult.
        if (PermissionManager.checkPermission(this, Manifest.permission.CAMERA)) {
            launchSimpleScannerActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[] grantResults) {
        // Launches only when exactly the camera permission came back granted; any other outcome,
        // such as an empty result, shows the denial message.
        if (permissions.length == 1 &&
                permissions[0].equals(Manifest.permission.CAMERA) &&
                grantResults.length == 1 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchSimpleScannerActivity();
        } else {
            screenNotificationManager.showScreenMessage(getResources().getString(R.string.permission_camera_denied));
        }
    }

    private void launchSimpleScannerActivity() {
        Intent scanBarcodeIntent = new Intent(getActivity(), SimpleScannerActivity.class);
        startActivityForResult(scanBarcodeIntent, RC_BARCODE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the scanner's request code with a CommonStatusCodes.SUCCESS result and
        // non-null data; anything else, such as a cancelled scan, is ignored.
        if (requestCode == RC_BARCODE_CAPTURE && resultCode == CommonStatusCodes.SUCCESS && data != null) {
            String barcode = data.getExtras().getString("barcode");
            // A non-empty barcode is written into the field and checked like typed input, so
            // numeric codes open the detail screen and other text is searched. setText also fires
            // onTextChanged, so a barcode of three or more characters requests suggestions too.
            if (barcode != null && !barcode.equalsIgnoreCase("")) {
                codeEditText.setText(barcode);
                onCheckCodeButtonPressed();
            }
        }
    }

    /**
     * Left empty; the parameterless showLoading below is the one that shows a dialog.
     */
    @Override
    public void showLoading(int titleId, int subtitleId) {

    }

    @Override
    public void showErrorMessage(int messageId) {

    }

    @Override
    public void getResponse(BaseResponse response) {
        // Anything other than a NamesResponse is cast to SearchResponse, so the presenter must
        // deliver only these two types here.
        if (response instanceof NamesResponse) {
            getNamesResponse((NamesResponse) response);
        } else {
            onSearchResults((SearchResponse) response);
        }
    }

    public void getNamesResponse(NamesResponse response) {
        // Status code "0" means success; the code string is parsed as an int, and any other status
        // leaves the current suggestions unchanged.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            if (response.getNames() != null && response.getNames().length > 0) {
                // Replaces the dropdown's adapter with the returned names; a null or empty list
                // keeps the previous suggestions.
                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, response.getNames());
                codeEditText.setAdapter(adapter);
            }
        }
    }

    public void onSearchResults(SearchResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            if (response.getProducts().getProducts() != null && response.getProducts().getProducts().length > 0) {
                // A single product opens its detail screen by SKU, while several are serialized
                // with Gson and passed as JSON under QUERY_SEARCH. No products shows the generic
                // error, and a non-zero status shows nothing.
                if (response.getProducts().getProducts().length == 1) {
                    Intent intent = new Intent(getActivity(), ValorationDetailActivity.class);
                    intent.putExtra(CODE, response.getProducts().getProducts()[0].getSku());
                    startActivity(intent);
                } else {
                    Gson gson = new Gson();
                    Intent intent = new Intent(getActivity(), ValorationSearchActivity.class);
                    intent.putExtra(QUERY_SEARCH, gson.toJson(response.getProducts().getProducts()));
                    startActivity(intent);
                }
            } else {
                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, "ab" sends nothing and "abc" sends a names query; every further change at
        // three or more characters sends another query, and failures are swallowed.
        if (s.toString().length() >= 3) {
            try {
                valorationFragmentPresenter.sendQueryNames(s.toString());
            } catch (Throwable t) {
                // Suggestions are optional, so failures are ignored
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void showLoading() {
        // Uses the shared LoadingDialogManager instance for this activity, with the search title
        // and message.
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.search_dialog_title,
                R.string.search_dialog_message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }
}
