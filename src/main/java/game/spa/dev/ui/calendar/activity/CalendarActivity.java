package game.spa.dev.ui.calendar.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.ui.calendar.fragment.CalendarDetailFragment;
import game.spa.dev.ui.home.model.Modules;

/**
 * Calendar detail of one module ("product_name" / "product_detail" with the module as JSON), of a
 * month ("month_name" / "month_data") or of a season ("season_name" / "season_data"), the last two
 * with a JSON array of modules. With several modules a tab per module picks the one whose
 * platforms and products CalendarDetailFragment shows.
 */
public class CalendarActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private Modules[] modules;
    private CalendarDetailFragment calendarDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Gson gson = new Gson();
        String title = "";
        modules = new Modules[0];
        if (extras != null) {
            if (extras.getString("product_detail") != null) {
                title = extras.getString("product_name");
                modules = new Modules[]{gson.fromJson(extras.getString("product_detail"), Modules.class)};
            } else if (extras.getString("month_data") != null) {
                title = extras.getString("month_name");
                modules = gson.fromJson(extras.getString("month_data"), Modules[].class);
            } else if (extras.getString("season_data") != null) {
                title = extras.getString("season_name");
                modules = gson.fromJson(extras.getString("season_data"), Modules[].class);
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.modulesTabs);
        if (modules.length > 1) {
            for (Modules module : modules) {
                tabLayout.addTab(tabLayout.newTab().setText(module.getName()));
            }
            if (savedInstanceState != null) {
                TabLayout.Tab savedTab = tabLayout.getTabAt(savedInstanceState.getInt("selected_tab", 0));
                if (savedTab != null) {
                    savedTab.select();
                }
            }
            tabLayout.addOnTabSelectedListener(this);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        if (savedInstanceState == null) {
            calendarDetailFragment = CalendarDetailFragment.newInstance(
                    modules.length > 0 ? modules[0].getId() : null);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerFrameLayout, calendarDetailFragment)
                    .commit();
        } else {
            calendarDetailFragment = (CalendarDetailFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.containerFrameLayout);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.modulesTabs);
        outState.putInt("selected_tab", tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        calendarDetailFragment.loadModule(modules[tab.getPosition()].getId());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_calendar;
    }

    @Override
    protected String getActivityTitle() {
        return "";
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }
}
