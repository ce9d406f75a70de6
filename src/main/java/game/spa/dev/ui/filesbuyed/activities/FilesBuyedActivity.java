/*
 * Hosts the purchased-files screen. On first creation it copies the platform string from the
 * launching intent into a bundle and shows FilesDigitalPlatformFragment in the container, with the
 * up arrow enabled. The toolbar home button and the system back key both go through one helper.
 * That helper closes the activity when the list fragment is showing and otherwise pops the
 * fragment back stack.
 */
package game.spa.dev.ui.filesbuyed.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.ui.filesbuyed.fragments.FilesDigitalPlatformFragment;

public class FilesBuyedActivity extends BaseActivity {

    /**
     * The activity reads the intent extra under this key and passes it to the fragment under the
     * same key, and the fragment reads that same literal to parse the platform JSON.
     */
    public static final String DATA_PLATFORM = "data_platform";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_files_buyed;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.files_digital);
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment that was already shown, so
        // adding another one here would stack a duplicate over it.
        if (savedInstanceState != null) return;
        Bundle bundle = new Bundle();
        bundle.putString(DATA_PLATFORM,(getIntent().getExtras()).getString(DATA_PLATFORM));
        FilesDigitalPlatformFragment filesDigitalPlatformFragment  = FilesDigitalPlatformFragment.newInstance(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();

        fragmentTransaction.replace(R.id.containerFrameLayout, filesDigitalPlatformFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                backFunctionallity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        backFunctionallity();
    }

    private void backFunctionallity(){
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
        if(fragment instanceof  FilesDigitalPlatformFragment){
            finish();
        }else{
            getSupportFragmentManager().popBackStack();
        }

    }

}
