/*
 * Hosts the click-and-collect confirmation flow. It copies the product, price, store and
 * reservation extras from the launching intent into a bundle and places
 * ConfirmClickCollectFragment in the container on first creation. The title depends on the
 * reservation flag. The back button and the toolbar up arrow share one path, which closes the
 * activity while that first fragment is showing and otherwise pops the fragment back stack.
 */
package game.spa.dev.ui.availability.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.ui.availability.fragments.ConfirmClickCollectFragment;
import game.spa.dev.ui.home.model.Price;

public class AvailabilityActivity extends BaseActivity {

    public static final String PREFERRED_STORE = "preferred_store";

    public static final String PRICE = "price";
    public static final String PRODUCT_COVER = "product_cover";
    public static final String PRODUCT_NAME = "product_name";
    private boolean isReservation;
    public static final String IS_RESERVATION = "is_reservation";

    //----//
    // Life cycle
    //----//

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate, so getActivityTitle already sees the flag if the base class
        // asks for the title during its own setup.
        isReservation = getIntent().getBooleanExtra(IS_RESERVATION, false);

        super.onCreate(savedInstanceState);

        // Forwards the intent's extras under the same keys; absent extras arrive as null, or false
        // for the flag.
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_RESERVATION, isReservation);
        Price price = getIntent().getParcelableExtra(PRICE);
        bundle.putString(PRODUCT_COVER, getIntent().getStringExtra(PRODUCT_COVER));
        bundle.putString(PRODUCT_NAME, getIntent().getStringExtra(PRODUCT_NAME));
        bundle.putParcelable(PRICE, price);
        bundle.putString(PREFERRED_STORE, getIntent().getStringExtra(PREFERRED_STORE));

        // After recreation the fragment manager restores the existing fragment, so adding one here
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        ConfirmClickCollectFragment compareProductFragment = ConfirmClickCollectFragment.newInstance(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is the fragment's simple class name, which backNavigation compares against.
        // Because this transaction is on the back stack, a plain pop would leave the container
        // empty.
        transaction.replace(R.id.containerFrameLayout, compareProductFragment, ConfirmClickCollectFragment.class.getSimpleName()).addToBackStack(null);
        transaction.commit();
    }

    //----//
    // BaseActivity
    //----//

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_availability;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getActivityTitle() {

        if (isReservation) {
            return getString(R.string.cnc_reservation_title);
        }
        return getString(R.string.click_collect_title);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        backNavigation();
    }

    /**
     * Navega hacia atrás visualmente respecto al botón de volver.
     */
    private void backNavigation() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
        // Finishing on the first fragment avoids popping it to an empty container; deeper
        // fragments are popped one at a time. A tagged fragment must be in the container.
        if (fragment.getTag().equals(ConfirmClickCollectFragment.class.getSimpleName())) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    //----//
    // Navigation
    //----//
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow, enabled by getActivityHomeAsUpEnabled, acts exactly like the back
            // button.
            case android.R.id.home:
                backNavigation();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
