/*
 * Hosts the rent flow in one container and picks its first screen from the launching intent: a map
 * of shops when the "from_search" extra is true, otherwise a code-entry screen given the
 * "shop_code" extra. Both first fragments are added under the tag "1". Back navigation, from the
 * toolbar home button or the back key, uses that tag to choose between closing the activity and
 * popping one fragment off the back stack.
 */
package game.spa.dev.ui.rent.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.ui.rent.fragments.RentCodeFragment;
import game.spa.dev.ui.rent.fragments.RentMapFragment;

public class RentActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // The extras are read with no null check, so the launching intent must carry them. The
        // flag is false when it is absent.
        if (getIntent().getExtras().getBoolean("from_search")) {
            getSupportActionBar().setTitle(getString(R.string.select_one_shop));
            String productInfo = getIntent().getExtras().getString("product_info");
            bundle.putBoolean("from_search", true);
            bundle.putString("product_info", productInfo);
            RentMapFragment rentMapFragment = RentMapFragment.newInstance(bundle);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The tag "1" marks the first screen, and backNavigation relies on it to finish
            // instead of pop.
            fragmentTransaction.replace(R.id.containerFrameLayout, rentMapFragment, "1").addToBackStack(null);
            // On recreation the fragment manager restores the existing fragment, so committing
            // again would stack a duplicate.
            if (savedInstanceState == null) {
                fragmentTransaction.commit();
            }
        } else {
            getSupportActionBar().setTitle(getString(R.string.intro_code));
            String shopInfo = getIntent().getExtras().getString("shop_code");
            bundle.putBoolean("from_search", false);
            bundle.putString("shop_code", shopInfo);
            RentCodeFragment rentCodeFragment = RentCodeFragment.newInstance(bundle);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.containerFrameLayout, rentCodeFragment, "1").addToBackStack(null);
            if (savedInstanceState == null) {
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            backNavigation();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onBackPressed() {
        backNavigation();
    }

    private void backNavigation() {
        // Later screens, such as the result fragment, are added without a tag. Their tag is null,
        // so the back stack is popped instead of the activity finishing.
        String tag = getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout).getTag();
        if ("1".equals(tag)) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_rent_code;
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return "";
    }
}
