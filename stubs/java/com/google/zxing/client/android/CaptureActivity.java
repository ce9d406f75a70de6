// Stand-in for ZXing's com.google.zxing.client.android.CaptureActivity (the Barcode Scanner app's
// capture screen, not served by Maven Central). The camera is a device: this screen only hands
// back a result it was given.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Capture screen started with startActivityForResult. When its intent carries "SCAN_RESULT" (a
 * test or caller handing it a scan) it finishes RESULT_OK with "SCAN_RESULT" and
 * "SCAN_RESULT_FORMAT" (given, or read from the code's shape: 8 digits EAN_8, 12 UPC_A, 13 EAN_13,
 * other digit runs ITF, anything else QR_CODE). Otherwise it says the camera is not available and
 * finishes RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String SCAN_RESULT_FORMAT = "SCAN_RESULT_FORMAT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String contents = request != null ? request.getStringExtra(SCAN_RESULT) : null;
        if (contents != null) {
            String format = request.getStringExtra(SCAN_RESULT_FORMAT);
            Intent result = new Intent();
            result.putExtra(SCAN_RESULT, contents);
            result.putExtra(SCAN_RESULT_FORMAT, format != null ? format : formatOf(contents));
            setResult(RESULT_OK, result);
        } else {
            Toast.makeText(this, "La c\u00e1mara no est\u00e1 disponible para escanear", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static String formatOf(String contents) {
        if (!contents.matches("[0-9]+")) {
            return "QR_CODE";
        }
        switch (contents.length()) {
            case 8:
                return "EAN_8";
            case 12:
                return "UPC_A";
            case 13:
                return "EAN_13";
            default:
                return "ITF";
        }
    }
}
