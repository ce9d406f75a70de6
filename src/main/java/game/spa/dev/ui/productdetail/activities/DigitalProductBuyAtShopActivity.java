/*
 * Shows a product's cover image, name and price, and a QR code built from its SKU. All data comes
 * from intent extras under the four key constants. onCreate creates the image loader in init and
 * only then fills the views in showData. A failed image load replaces the cover with a
 * placeholder, and both the back key and the toolbar home button close the screen.
 */
package game.spa.dev.ui.productdetail.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.util.CommonFunctions;

public class DigitalProductBuyAtShopActivity extends BaseActivity implements ImageLoaderListener {

    /**
     * Keys the caller must use for the extras. Each value is read as a String with an empty
     * default, so a missing key shows as blank text.
     */
    public static final String PRODUCT_COVER = "product_cover";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_PRICE = "price";
    public static final String PRODUCT_SKU = "sku";

    ImageView iVProductCover;
    TextView tVProductName;
    TextView tVPrice;
    ImageView iVQRCode;
    TextView tVQRCode;

    private ImageLoaderManager imageLoaderManager;

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_digital_product_buy_at_shop;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.digital_product_buy_at_shop_title);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

        showData();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void showData() {
        // Without extras the views keep their layout contents and no QR code is built.
        if (getIntent().getExtras() == null)
            return;

        final String cover = getIntent().getExtras().getString(PRODUCT_COVER, "");
        final String name = getIntent().getExtras().getString(PRODUCT_NAME, "");
        final String price = getIntent().getExtras().getString(PRODUCT_PRICE, "");
        final String sku = getIntent().getExtras().getString(PRODUCT_SKU, "");

        if (imageLoaderManager != null) {
            imageLoaderManager.loadImage(cover, iVProductCover);
        }

        tVProductName.setText(name);
        // The price string is inserted unchanged into the price_tax_incl format string.
        tVPrice.setText(getString(R.string.price_tax_incl, price));

        // With an empty SKU no QR code is made and the QR views keep their layout contents. A long
        // toast tells the user instead.
        if (!sku.isEmpty()) {
            CommonFunctions.createQRCode(sku, iVQRCode, 812);
            tVQRCode.setText(sku);
        } else {
            Toast.makeText(this, "No existe SKU. No se generar\u00e1 el QR", Toast.LENGTH_LONG).show();
        }
    }

    private void init() {
        imageLoaderManager = new ImageLoaderManager(this, this);
    }

    @Override
    public void onImageLoaded() {
    }

    @Override
    public void onImageError() {
        iVProductCover.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_photo));
    }
}
