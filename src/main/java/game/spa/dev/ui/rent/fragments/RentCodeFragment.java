/*
 * Lets the user type or scan a product code for the shop passed in by the activity, then swaps in
 * a result screen that carries both. The shop code is read from the arguments when the view is
 * created. The check button, the Enter key and a successful scan all lead to onCheckButtonPressed,
 * which validates the text and commits the result fragment onto the back stack. The floating
 * button checks camera permission and opens the scanner activity, either at once or after
 * onRequestPermissionsResult reports a grant, and the scanned code comes back through
 * onActivityResult.
 */
package game.spa.dev.ui.rent.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.rengwuxian.materialedittext.MaterialEditText;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.scanner.zxing.SimpleScannerActivity;
import game.spa.dev.util.PermissionManager;

public class RentCodeFragment extends BaseFragment {
    /**
     * Set by the view injector. It is null before injection and after reset.
     */
    MaterialEditText codeEditText;
    Button checkButton;
    FloatingActionButton fab;

    /**
     * Argument key shared with RentMapFragment, so RentResultFragment gets the product code under
     * one name from both entry paths.
     */
    public static final String PRODUCT_CODE = "product_code";

    private ScreenNotificationManager screenNotificationManager;
    private String shopData;
    private String productCode;


    public static RentCodeFragment newInstance(Bundle bundle) {
        RentCodeFragment rentFragment = new RentCodeFragment();
        if (bundle != null) {
            rentFragment.setArguments(bundle);
        }
        return rentFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenNotificationManager = new ScreenNotificationManager(getActivity());

        // With no shop code there is nothing to rent against, so the hosting activity is closed.
        if (getArguments() != null && getArguments().getString("shop_code") != null) {
            shopData = getArguments().getString("shop_code");
        } else {
            getActivity().finish();
        }

        codeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // One Enter press sends both a down and an up event, so acting only on release
                // keeps it from submitting twice.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            onCheckButtonPressed();
                            break;
                    }
                }
                // Returning false leaves the key event unconsumed, so the edit text still handles
                // it.
                return false;
            }
        });
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_rent_code;
    }

    public void onCheckButtonPressed() {
        productCode = codeEditText.getText().toString();
        // Only the empty string is rejected and shows the no-code message. A field holding only
        // spaces still passes.
        if (productCode != null && !productCode.equalsIgnoreCase("")) {
            Bundle bundle = new Bundle();
            bundle.putString("shop_code", shopData);
            bundle.putString(PRODUCT_CODE, productCode);
            RentResultFragment rentResultFragment = RentResultFragment.newInstance(bundle);

            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The result fragment is added without a tag, so RentActivity's back handling pops
            // back to this screen rather than finishing.
            fragmentTransaction.replace(R.id.containerFrameLayout, rentResultFragment).addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            screenNotificationManager.showScreenMessage(getString(R.string.error_no_code));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single granted camera permission opens the scanner. Any other result, including a
        // denial, shows the denied message.
        if (permissions.length == 1 &&
                permissions[0].equals(Manifest.permission.CAMERA) &&
                grantResults.length == 1 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            launchSimpleScannerActivity();

        } else {
            screenNotificationManager.showScreenMessage(getResources().getString(R.string.permission_camera_denied));
        }
    }

    /**
     * Request code that onActivityResult matches to pick out the scanner's reply.
     */
    private static final int RC_BARCODE_CAPTURE = 9001;

    private void launchSimpleScannerActivity() {
        startActivityForResult(new Intent(getActivity(), SimpleScannerActivity.class), RC_BARCODE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RC_BARCODE_CAPTURE) {
            // A reply is used only when its result code equals CommonStatusCodes.SUCCESS and it
            // carries a non-empty "barcode" extra. All other replies are ignored silently.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    String barCode = (String) data.getExtras().getString("barcode");
                    if (barCode != null && !barCode.equalsIgnoreCase("")) {
                        // A scan fills the field and submits the code, as the check button does.
                        codeEditText.setText(barCode);
                        onCheckButtonPressed();
                    }
                }
            }
        }
    }

    public void onFabButtonPressed() {
        // When checkPermission returns false, the scanner opens only if onRequestPermissionsResult
        // later reports a grant.
        if (PermissionManager.checkPermission(this, Manifest.permission.CAMERA))
            launchSimpleScannerActivity();
    }
}
