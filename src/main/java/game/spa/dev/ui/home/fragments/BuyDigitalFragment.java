/*
 * Shows a pull-to-refresh list of digital platforms fetched through a presenter, and opens a
 * detail activity for the platform that is tapped. The presenter is created in onViewCreated,
 * which must run before onResume and onPause forward calls to it. The presenter reports back
 * through getResponse or showErrorMessage, and both of those stop the refresh spinner. The
 * platforms list from the last non-empty response is what onItemClick indexes, so it has to match
 * what the adapter shows. The loading callbacks do nothing here, so the only progress shown is the
 * swipe spinner.
 */
package game.spa.dev.ui.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.InjectView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.carlosdelachica.easyrecycleradapters.decorations.DividerItemDecoration;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.buydigital.activities.PlatformActivity;
import game.spa.dev.ui.home.adapter.holders.DigitalPlatformHolder;
import game.spa.dev.ui.home.model.DigitalPlatform;
import game.spa.dev.ui.home.presenter.BuyDigitalPresenter;
import game.spa.dev.ui.home.responses.BuyDigitalResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class BuyDigitalFragment extends BaseFragment implements IBaseView<BuyDigitalResponse>, EasyViewHolder.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Intent extra key under which the tapped platform is passed to PlatformActivity as JSON.
	 */
	public static final String DATA = "platform_data";

	@InjectView(android.R.id.empty) TextView emptyTextView;
	@InjectView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
	@InjectView(R.id.listRecyclerView) RecyclerView digitalPlatformRecyclerView;
	@InjectView(R.id.errorLayout) LinearLayout errorLayout;

	private EasyRecyclerAdapter adapter;
	/**
	 * Items from the last non-empty response. It stays null until such a response arrives and is
	 * replaced whole on each one.
	 */
	private ArrayList<DigitalPlatform> platforms;
	private BuyDigitalPresenter buyDigitalPresenter;

	public static BuyDigitalFragment newInstance(Bundle args) {
		BuyDigitalFragment fragment = new BuyDigitalFragment();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_home_list;
	}

	@Override
	public void onResume() {
		super.onResume();
		buyDigitalPresenter.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		buyDigitalPresenter.onPause();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		buyDigitalPresenter = new BuyDigitalPresenter(this);
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primaryColor), getResources().getColor(R.color.primaryColorDark));
		swipeRefreshLayout.setOnRefreshListener(this);
		initAdapter();
		initRecyclerView();
		try {
			// Posted to the view's queue so that the spinner is switched on once the view is
			// ready, which shows it for the first load without a user pull.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
				}
			});
			buyDigitalPresenter.getBuyDigitalPlatforms();
		} catch (Throwable th) {
			emptyTextView.setText(getString(R.string.error_generic));
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showLoading(int titleId, int msgId) {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showErrorMessage(int error) {
		// Code -2 gets its own no-data message, while -3 and any other code share the generic
		// text.
		switch (error) {
			case -2:
				emptyTextView.setText(getString(R.string.error_no_buy_digital_data));
				break;
			case -3:
				emptyTextView.setText(getString(R.string.error_generic));
				break;
			default:
				emptyTextView.setText(getString(R.string.error_generic));
				break;
		}
		// Only the error views are shown here; the list's visibility is left unchanged.
		errorLayout.setVisibility(View.VISIBLE);
		emptyTextView.setVisibility(View.VISIBLE);
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void getResponse(BuyDigitalResponse response) {
		// A null array and an empty one both take the else branch, which hides the list and shows
		// the no-platforms text.
		if (response.getDigitalPlatforms() != null && response.getDigitalPlatforms().length != 0) {
			errorLayout.setVisibility(View.GONE);
			digitalPlatformRecyclerView.setVisibility(View.VISIBLE);
			platforms = new ArrayList<>(Arrays.asList(response.getDigitalPlatforms()));
			// Clearing before adding makes a refresh replace the rows instead of appending to
			// them.
			adapter.clear();
			adapter.addAll(platforms);
			emptyTextView.setVisibility(View.GONE);
		} else {
			emptyTextView.setText(getString(R.string.no_platforms));
			errorLayout.setVisibility(View.VISIBLE);
			emptyTextView.setVisibility(View.VISIBLE);
			digitalPlatformRecyclerView.setVisibility(View.GONE);
		}
		// Runs on both branches, so the spinner stops whenever a response arrives.
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onItemClick(int position, View view) {
		// The position comes from the adapter, which was filled from this same list, so the
		// indices line up.
		DigitalPlatform digitalPlatform = platforms.get(position);
		Intent i = new Intent(getActivity(), PlatformActivity.class);
		// The whole model is serialized with Gson, so the receiving activity has to parse the DATA
		// extra back into a DigitalPlatform.
		i.putExtra(DATA, new Gson().toJson(digitalPlatform));
		startActivity(i);
	}

	@Override
	public void onRefresh() {
		// Called by the swipe gesture. Unlike the first load, a throw here also reveals the error
		// views and stops the spinner.
		try {
			buyDigitalPresenter.getBuyDigitalPlatforms();
		} catch (Throwable th) {
			emptyTextView.setText(getString(R.string.error_generic));
			errorLayout.setVisibility(View.VISIBLE);
			emptyTextView.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setRefreshing(false);
		}

	}

	private void initAdapter() {
		// The adapter builds a DigitalPlatformHolder row for each DigitalPlatform item and sends
		// row taps to this fragment's onItemClick.
		adapter = new EasyRecyclerAdapter(getActivity(), DigitalPlatform.class, DigitalPlatformHolder.class);
		adapter.setOnClickListener(this);
	}

	private void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		digitalPlatformRecyclerView.setLayoutManager(manager);
		digitalPlatformRecyclerView.setAdapter(adapter);
		digitalPlatformRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_black)));
	}
}
