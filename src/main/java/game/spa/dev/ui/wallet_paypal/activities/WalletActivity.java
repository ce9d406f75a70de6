/*
 * Hosts the wallet reload screen: on creation it places a new PayPalFragment into the layout
 * container, and the toolbar Up button closes the activity.
 */
package game.spa.dev.ui.wallet_paypal.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.ui.wallet_paypal.fragments.PayPalFragment;

/**
 * Wallet class where you can reload the credit of your wallet
 *
 */
public class WalletActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Create PayPal fragment on the activity
        Bundle bundle = new Bundle();
        // The bundle is empty, so the fragment receives an arguments object with no values in it.
        PayPalFragment payPalFragment = PayPalFragment.newInstance(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // On recreation, replace swaps any fragment already restored into containerFrameLayout for
        // this new one instead of stacking a second fragment over it.
        fragmentTransaction.replace(R.id.containerFrameLayout, payPalFragment);
        fragmentTransaction.commit();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wallet;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.wallet);
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            // The toolbar Up arrow, enabled by getActivityHomeAsUpEnabled, finishes the activity
            // rather than navigating to a parent screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
