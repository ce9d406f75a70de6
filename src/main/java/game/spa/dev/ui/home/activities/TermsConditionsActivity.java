/*
 * Hosts the terms and conditions page. The three overrides give BaseActivity the layout, the title
 * and the up-arrow setting. onCreate puts a TermsConditionsFragment, built from the url_cluf
 * string, into containerFrameLayout.
 */
package game.spa.dev.ui.home.activities;

import android.os.Bundle;
import android.view.MenuItem;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.ui.home.fragments.TermsConditionsFragment;

/**
 * Shows the terms and conditions page (string url_cluf) in a TermsConditionsFragment.
 */
public class TermsConditionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-creation the fragment manager restores the fragment already added.
        if (savedInstanceState == null) {
            // replace puts the fragment into R.id.containerFrameLayout, so the layout from
            // getLayoutResource must contain that id. The URL is read from resources once, when
            // the fragment is created.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerFrameLayout, TermsConditionsFragment.newInstance(getString(R.string.url_cluf)))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, switched on by getActivityHomeAsUpEnabled, only closes this screen.
        // Returning true marks the event as handled, so the superclass never sees it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_terms_conditions;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.terms_conditions_title);
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }
}
