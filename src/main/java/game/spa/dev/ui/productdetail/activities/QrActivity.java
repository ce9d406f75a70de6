/*
 * Shows a QR code built from the string passed under the "qr_data" intent extra. After the base
 * class sets up the layout, onCreate reads the extra and has CommonFunctions draw the code into
 * the bound image view.
 */
package game.spa.dev.ui.productdetail.activities;

import android.os.Bundle;
import android.widget.ImageView;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.util.CommonFunctions;

public class QrActivity extends BaseActivity {

	ImageView qrImageView;

	@Override
	protected String getActivityTitle() {
		return null;
	}

	@Override
	protected boolean getActivityHomeAsUpEnabled() {
		return false;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_qr;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras must be present; a null bundle makes the next line throw and the activity fails
		// to start.
		Bundle bundle = getIntent().getExtras();
		String qrData = bundle.getString("qr_data");
		CommonFunctions.createQRCode(qrData, qrImageView, 1024);
	}
}
