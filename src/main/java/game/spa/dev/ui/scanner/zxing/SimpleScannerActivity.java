package game.spa.dev.ui.scanner.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Full-screen barcode scanner. The first code read goes back to the caller with result code 0
 * (the value its callers check) and the text under the extra "barcode"; leaving with Back returns
 * no data.
 */
public class SimpleScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

    public static final String BARCODE = "barcode";

    private ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent intent = new Intent();
        intent.putExtra(BARCODE, rawResult.getText());
        setResult(0, intent);
        finish();
    }
}
