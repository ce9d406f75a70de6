/*
 * Hosts the product list of one digital platform. It reads the platform JSON from the launching
 * intent and uses its decoded name as the action bar title. It then passes the same JSON,
 * unchanged, to a PlatformFragment placed in the container. The home (up) button finishes the
 * activity.
 */
package game.spa.dev.ui.buydigital.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.ui.buydigital.fragments.PlatformFragment;
import game.spa.dev.ui.home.model.DigitalPlatform;

public class PlatformActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_platform;
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        // Empty at first; onCreate sets the title to the platform name once the JSON is parsed.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        // The launching intent must carry extras with platform_data; without extras, extras is
        // null and this call throws.
        String platform = extras.getString("platform_data");
        DigitalPlatform digitalPlatform = new Gson().fromJson(platform, DigitalPlatform.class);
        getSupportActionBar().setTitle(digitalPlatform.getName());

        Bundle bundle = new Bundle();
        // The raw JSON string goes on rather than the parsed object, so the fragment decodes it
        // again from its own arguments.
        bundle.putString("platform_data", platform);

        PlatformFragment platformFragment = PlatformFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace leaves only this fragment in containerFrameLayout, dropping whatever it held
        // before.
        fragmentTransaction.replace(R.id.containerFrameLayout, platformFragment);
        fragmentTransaction.commit();


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation ends the activity instead of going to a parent screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
