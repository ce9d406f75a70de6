/*
 * Turns one calendar JSON response into the three pager tabs: months, upcoming and seasons. The
 * constructor and setCalendarResponse parse the JSON with Gson and then rebuild one argument
 * Bundle per tab. Each Bundle holds parts of the parsed model written back out as JSON strings.
 * getItem and instantiateItem keep references to the live fragments, so a later response can be
 * pushed into them through setNewArguments. Only the upcoming tab's fragment receives the
 * listener.
 */
package game.spa.dev.ui.home.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.Gson;

import game.spa.dev.ui.home.fragments.MainCalendarFragment;
import game.spa.dev.ui.home.fragments.MonthFragment;
import game.spa.dev.ui.home.fragments.SeasonFragment;
import game.spa.dev.ui.home.responses.CalendarResponse;

public class CalendarPagerAdapter extends FragmentPagerAdapter {


    /**
     * Key for the modules list as JSON in the month and season bundles.
     */
    public static final String DATA_MODULES = "data_modules";

    /**
     * Key for each tab's main payload. The upcoming bundle stores the modules list here; the month
     * and season bundles store their months or seasons list.
     */
    public static final String DATA = "data";
    /**
     * Must equal the length of tabTitles, because getPageTitle indexes that array directly by
     * position.
     */
    private static final int PAGE_COUNT = 3;

    private String[] tabTitles = { "MESES", "PRÓXIMAMENTE", "TEMPORADAS" };


    /**
     * Each response replaces these bundles whole, so a fragment that getItem creates later
     * receives the latest data.
     */
    private Bundle monthBundle;
    private Bundle seasonBundle;

    private Bundle nextBundle;



    private final Gson gson  = new Gson();

    private CalendarResponse calendarResponse;

    private MainCalendarFragment.MainCalendarFragmentListener listener;



    /**
     * Null until the pager creates that page. While it is null, a refresh only rebuilds the stored
     * bundle.
     */
    private MonthFragment monthFragment;
    private SeasonFragment seasonFragment;
    private MainCalendarFragment mainCalendarFragment;



    public CalendarPagerAdapter(FragmentManager fm, String jsonDataResponse, MainCalendarFragment.MainCalendarFragmentListener listener) {
        super(fm);
        // All three make methods call getCalendarModel on this result, so the JSON must contain a
        // calendar model.
        this.calendarResponse = gson.fromJson(jsonDataResponse, CalendarResponse.class);
        this.listener  = listener;

        // The bundles must exist before the pager calls getItem, which passes them straight to
        // newInstance.
        makeNextBundle();
        makeMonthBundle();
        makeSeasonBundle();
    }

    public void setCalendarResponse(String jsonDataResponse) {
        this.calendarResponse = gson.fromJson(jsonDataResponse, CalendarResponse.class);


        // Each bundle is rebuilt before it is pushed, so a live fragment gets the new data rather
        // than its old arguments.
        makeNextBundle();
        if (mainCalendarFragment != null) {
            mainCalendarFragment.setNewArguments(nextBundle);
        }

        makeMonthBundle();
        if (monthFragment != null) {
            monthFragment.setNewArguments(monthBundle);
        }

        makeSeasonBundle();
        if (seasonFragment != null) {
            seasonFragment.setNewArguments(seasonBundle);
        }


    }

    /**
     * Lets the upcoming tab end its refreshing state when a calendar request fails. It uses the
     * fragment reference kept by getItem or instantiateItem.
     */
    public void notifyCalendarResponseFail(){
        mainCalendarFragment.stopRefreshing();
    }

    private void makeMonthBundle() {
        monthBundle = new Bundle();
        // For example, the month tab gets DATA_MODULES set to the modules JSON and DATA set to the
        // months JSON.
        monthBundle.putString(DATA_MODULES,gson.toJson(calendarResponse.getCalendarModel().getModules()));
        monthBundle.putString(DATA,gson.toJson(calendarResponse.getCalendarModel().getMonths()));

    }


    private void makeSeasonBundle() {
        seasonBundle = new Bundle();
        seasonBundle.putString(DATA_MODULES,gson.toJson(calendarResponse.getCalendarModel().getModules()));
        seasonBundle.putString(DATA,gson.toJson(calendarResponse.getCalendarModel().getSeasons()));

    }

    private void makeNextBundle() {
        nextBundle = new Bundle();
        // The upcoming tab needs only the modules, and it reads them under DATA rather than
        // DATA_MODULES.
        nextBundle.putString(DATA,gson.toJson(calendarResponse.getCalendarModel().getModules()));

    }


    @Override
    public Fragment getItem(int position) {
        // Positions 0, 1 and 2 follow the order of tabTitles, so each tab label matches its
        // fragment.
        switch (position) {
            case 0: // Months
                monthFragment =  MonthFragment.newInstance(monthBundle);
                return monthFragment;
            case 1: // Upcoming
                mainCalendarFragment = MainCalendarFragment.newInstance(nextBundle, listener);
                return mainCalendarFragment;
            case 2: // Seasons
                seasonFragment = SeasonFragment.newInstance(seasonBundle);
                return  seasonFragment;
            default:
                // Not reached while getCount returns PAGE_COUNT, which is 3.
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Restored fragments bypass getItem, so keep the references from the pager as well.
        Object item = super.instantiateItem(container, position);
        // Routes each fragment the pager hands back, whether new or restored, to the field that
        // setCalendarResponse updates.
        if (item instanceof MonthFragment) {
            monthFragment = (MonthFragment) item;
        } else if (item instanceof MainCalendarFragment) {
            mainCalendarFragment = (MainCalendarFragment) item;
        } else if (item instanceof SeasonFragment) {
            seasonFragment = (SeasonFragment) item;
        }
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
