/*
 * Loads calendar data through a presenter and shows it as tabbed pages in a view pager, or as an
 * error panel when nothing could be loaded. The first usable response is serialized back to JSON
 * and used to build the pager adapter and its tabs. Later responses, such as those after
 * onRefresh, hand new JSON to that same adapter. Whether the adapter exists decides most
 * behaviour: the blocking loading dialog and the full error panel appear only before the first
 * successful load. After that, failures are passed to the adapter so the tabs stay on screen.
 */
package game.spa.dev.ui.home.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.adapter.CalendarPagerAdapter;
import game.spa.dev.ui.home.presenter.CalendarPresenter;
import game.spa.dev.ui.home.responses.CalendarResponse;

public class CalendarFragment extends BaseFragment implements IBaseView<CalendarResponse>, MainCalendarFragment.MainCalendarFragmentListener {

	@InjectView(R.id.mainLayout) LinearLayout mainLinearLayout;
	@InjectView(R.id.errorLayout) LinearLayout errorLayout;
	@InjectView(android.R.id.empty) TextView emptyView;
	@InjectView(R.id.viewPager) ViewPager viewPager;
	@InjectView(R.id.slidingTabs) TabLayout tabLayout;

	/**
	 * Set in setColorToolbarIn by casting the host activity; that cast throws if the fragment sits
	 * in any activity other than MenuActivity.
	 */
	private MenuActivity homeActivity;
	/**
	 * Null until the first usable response arrives; once set, it marks that tabs are already
	 * showing.
	 */
	private CalendarPagerAdapter calendarPagerAdapter;
	private CalendarPresenter calendarPresenter;

	public static CalendarFragment newInstance(Bundle args) {
		CalendarFragment reservationsFragment = new CalendarFragment();
		if (args != null) {
			reservationsFragment.setArguments(args);
		}
		return reservationsFragment;
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_calendar;
	}

	@Override
	public void onViewCreated(View parent, Bundle savedInstanceState) {
		super.onViewCreated(parent, savedInstanceState);
		setColorToolbarIn();
		// Reset so that a recreated view builds a fresh adapter on its first response, instead of
		// updating one bound to the old pager.
		calendarPagerAdapter = null;
		calendarPresenter = new CalendarPresenter(this);
		try {
			calendarPresenter.getCalendarData();
		} catch (Throwable th) {
			mainLinearLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.error_generic));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		calendarPresenter.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		calendarPresenter.onPause();
	}

	@Override
	public void showLoading() {
		// The dialog appears only while the pager has no pages, so a refresh over loaded tabs
		// shows no blocking dialog.
		if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
			LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.calendar_title, R.string.calendar_message);
		}
	}

	@Override
	public void showLoading(int titleId, int msgId) {

	}

	@Override
	public void hideLoading() {
		// Uses the same test as showLoading, so hiding follows the same pager-empty condition as
		// showing.
		if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
			LoadingDialogManager.getInstance(getActivity()).hideDialog();
		}
	}

	@Override
	public void showErrorMessage(int error) {
		// A failed refresh keeps the loaded tabs; only the refresh indicator stops.
		if (calendarPagerAdapter != null) {
			calendarPagerAdapter.notifyCalendarResponseFail();
			return;
		}
		mainLinearLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		// Code -2 has its own no-reservation message; any other code shows the generic error.
		switch (error) {
			case -2:
				emptyView.setText(getString(R.string.error_no_reservation_show));
				break;
			default:
				emptyView.setText(getString(R.string.error_generic));
				break;
		}
	}

	@Override
	public void getResponse(CalendarResponse response) {
		// A null response, or one without a calendar model, is handled as a failure.
		if (response != null && response.getCalendarModel() != null) {
			String jsonResponse = new Gson().toJson(response);
			if (calendarPagerAdapter == null) {
				calendarPagerAdapter = new CalendarPagerAdapter(getChildFragmentManager(), jsonResponse, this);
				viewPager.setAdapter(calendarPagerAdapter);
				tabLayout.setTabsFromPagerAdapter(viewPager.getAdapter());
				viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
				// Linking the tabs to the pager and selecting page index 1 are posted to the tab
				// strip's queue, so they run after the current work on the view. The pager then
				// opens on its second tab.
				tabLayout.post(new Runnable() {
					@Override
					public void run() {
						tabLayout.setupWithViewPager(viewPager);
						viewPager.setCurrentItem(1);
					}
				});
			} else {
				// Updates the pages in place, so the chosen tab and the pager setup are kept.
				calendarPagerAdapter.setCalendarResponse(jsonResponse);
			}
		} else {
			if (calendarPagerAdapter == null) {
				mainLinearLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				emptyView.setText(getString(R.string.error_generic));
			} else {
				// With tabs already shown, a bad response is reported to the adapter in the same
				// way as a failed refresh.
				calendarPagerAdapter.notifyCalendarResponseFail();
			}
		}
	}

	@Override
	public void onRefresh() {
		try {
			calendarPresenter.getCalendarData();
		} catch (Throwable th) {
			mainLinearLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.error_generic));
		}
	}

	private void setColorToolbarIn() {
		homeActivity = (MenuActivity) getActivity();
		// Colors the host's action bar with the reservation blue, and skips this when the activity
		// has no support action bar.
		if (homeActivity.getSupportActionBar() != null) {
			homeActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.blue_reservation)));
		}
	}
}
