/*
 * Shows one promotion passed in the starting Intent: its title, its code, optional legal text and
 * a QR image generated from the code. onCreate hands over to setData, which reads the extras and
 * fills the views, and the Up arrow in the action bar closes the screen.
 */
package game.spa.dev.ui.home.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.util.CommonFunctions;

public class PromoDetailActivity extends BaseActivity {

    TextView titleTextView;
    TextView codeTextView;
    TextView legalTextView;
    ImageView qrImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData dereferences the view fields, so they must already be bound when super.onCreate
        // returns.
        setData();
    }

    private void setData() {
        // Without extras nothing is filled, and the layout's default content stays on screen.
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("title");
            String code = getIntent().getExtras().getString("code");
            String legalText = getIntent().getExtras().getString("legal_text");

            titleTextView.setText(title);
            codeTextView.setText(code);
            // Null or empty legal text leaves legalTextView with whatever text the layout gives
            // it.
            if (legalText != null && !legalText.equalsIgnoreCase("")) {
                legalTextView.setText(legalText);
            }

            CommonFunctions.createQRCode(code, qrImageView, 512);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        final boolean wasHandled;
        if (itemId == android.R.id.home) {
            finish();
            wasHandled = true;
        } else {
            wasHandled = super.onOptionsItemSelected(item);
        }
        return wasHandled;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.promotion_detail_title);
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_promo_detail;
    }
}
