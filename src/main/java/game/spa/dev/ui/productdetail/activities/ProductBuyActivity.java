/*
 * Hosts the purchase flow in a single container. On first creation it shows a ConfirmBuyFragment
 * built from the product_sheet and product_price extras. Back and toolbar home both go through
 * onBackFunctionallity, which steps back one fragment while a SecurityFragment is showing and
 * otherwise closes the activity.
 */
package game.spa.dev.ui.productdetail.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.ui.productdetail.fragments.ConfirmBuyFragment;
import game.spa.dev.ui.productdetail.fragments.SecurityFragment;

public class ProductBuyActivity extends BaseActivity {

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_buy;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.buy_title);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackFunctionallity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, no fragment is added and the container stays empty. A recreated screen
        // keeps the fragments it restores.
        if (getIntent().getExtras() != null && savedInstanceState == null) {
            // The two values are forwarded in a fresh bundle under the same keys. A missing key is
            // passed on as null.
            final String productSheet = getIntent().getExtras().getString("product_sheet");
            final String price = getIntent().getExtras().getString("product_price");

            final Bundle bundle = new Bundle();
            bundle.putString("product_sheet", productSheet);
            bundle.putString("product_price", price);

            final ConfirmBuyFragment newFragment = ConfirmBuyFragment.newInstance(bundle);
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The first fragment is also put on the back stack, but back never pops it: whenever a
            // fragment other than SecurityFragment is on top, the activity finishes instead.
            transaction.replace(R.id.containerFrameLayout, newFragment)
                    .addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        onBackFunctionallity();
    }

    private void onBackFunctionallity() {
        // Only the fragment now in the container decides. If a SecurityFragment was pushed over
        // ConfirmBuyFragment, one back press pops back to ConfirmBuyFragment, and the next one
        // finishes the activity.
        final Fragment current = getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);

        if (current instanceof SecurityFragment)
            getSupportFragmentManager().popBackStack();
        else
            finish();
    }

}
