/*
 * Lists the user's digital files fetched through a presenter, and opens a detail activity for the
 * file that is tapped. Each non-empty response is cached as JSON in Preferences before it is
 * displayed. When the presenter reports an error, the fragment replays that cached copy through
 * the same display path, so the last good list still appears after a failed load. Only when
 * nothing is cached does the error code choose an empty-state message. The presenter is created in
 * onViewCreated and must exist before onResume and onPause forward calls to it.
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

import butterknife.InjectView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.carlosdelachica.easyrecycleradapters.decorations.DividerItemDecoration;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.ui.filesbuyed.activities.FilesBuyedActivity;
import game.spa.dev.ui.home.adapter.holders.FileDigitalHolder;
import game.spa.dev.ui.home.model.FileDigital;
import game.spa.dev.ui.home.presenter.FilesDigitalPresenter;
import game.spa.dev.ui.home.responses.FilesDigitalResponse;
import game.spa.dev.util.Preferences;

import java.util.ArrayList;
import java.util.Arrays;

public class FilesDigitalFragment extends BaseFragment implements IBaseView<FilesDigitalResponse>, EasyViewHolder.OnItemClickListener {

	/**
	 * Intent extra key that carries the tapped file to FilesBuyedActivity as JSON.
	 */
	public static final String DATA_PLATFORM = "data_platform";

	@InjectView(R.id.listRecyclerView) RecyclerView filesRecyclerView;
	@InjectView(android.R.id.empty) TextView emptyTextView;
	@InjectView(R.id.errorLayout) LinearLayout errorLayout;

	private EasyRecyclerAdapter adapter;
	/**
	 * Items from the last displayed non-empty response, indexed by adapter position in
	 * onItemClick. It stays null until such a response has been shown.
	 */
	private ArrayList<FileDigital> files;
	private FilesDigitalPresenter filesDigitalPresenter;

	public static FilesDigitalFragment newInstance(Bundle args) {
		FilesDigitalFragment filesDigitalFragment = new FilesDigitalFragment();
		if (args != null) {
			filesDigitalFragment.setArguments(args);
		}
		return filesDigitalFragment;
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_home_list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		filesDigitalPresenter = new FilesDigitalPresenter(this);
		initAdapter();
		initRecyclerView();
		try {
			filesDigitalPresenter.getFilesDigital();
		} catch (Throwable th) {
			emptyTextView.setText(getString(R.string.error_generic));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		filesDigitalPresenter.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		filesDigitalPresenter.onPause();
	}

	@Override
	public void showLoading() {
		// Opens the blocking dialog on every load, with no check for rows that are already shown.
		LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.files_digital_title, R.string.files_digital_message);
	}

	@Override
	public void showLoading(int titleId, int msgId) {

	}

	@Override
	public void hideLoading() {
		LoadingDialogManager.getInstance(getActivity()).hideDialog();
	}

	@Override
	public void showErrorMessage(int error) {
		// An empty stored string means nothing has been cached. Otherwise the cached response is
		// parsed and shown as if it had just arrived, and the error code is not used.
		if (!Preferences.getInstance(getActivity()).getFilesDigitalData().equalsIgnoreCase("")) {
			FilesDigitalResponse cheapPriceResponse = new Gson().fromJson(Preferences.getInstance(getActivity()).getFilesDigitalData(), FilesDigitalResponse.class);
			manageFilesData(cheapPriceResponse);
		} else {
			// Code -2 gets the no-files message, while -3 and any other code get the generic text.
			// Only the text changes here.
			switch (error) {
				case -2:
					emptyTextView.setText(getString(R.string.no_file_digital_found));
					break;
				case -3:
					emptyTextView.setText(getString(R.string.error_generic));
					break;
				default:
					emptyTextView.setText(getString(R.string.error_generic));
					break;
			}
		}
	}

	@Override
	public void getResponse(FilesDigitalResponse response) {
		// Fresh loads and cache replays both go through manageFilesData, so each one updates the
		// cache and the list the same way.
		manageFilesData(response);
	}

	@Override
	public void onItemClick(int position, View view) {
		FileDigital fileDigital = files.get(position);
		Gson gson = new Gson();
		Intent i = new Intent(getActivity(), FilesBuyedActivity.class);
		i.putExtra(DATA_PLATFORM, gson.toJson(fileDigital));
		getActivity().startActivity(i);
	}

	private void initAdapter() {
		// Each FileDigital item gets a FileDigitalHolder row, and row taps come back to
		// onItemClick.
		adapter = new EasyRecyclerAdapter(getActivity(), FileDigital.class, FileDigitalHolder.class);
		adapter.setOnClickListener(this);
	}

	private void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		filesRecyclerView.setLayoutManager(manager);
		filesRecyclerView.setAdapter(adapter);
		filesRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_black)));
	}

	private void manageFilesData(FilesDigitalResponse response) {
		// A response with zero files is neither cached nor shown, so an earlier cache survives an
		// empty result.
		if (response.getFilesDigitals().length != 0) {
			Gson gson = new Gson();
			// Saving before display means the next failure replays exactly this response.
			Preferences.getInstance(getActivity()).setFilesDigitalData(gson.toJson(response));
			filesRecyclerView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			files = new ArrayList<>(Arrays.asList(response.getFilesDigitals()));
			adapter.addAll(files);
		} else {
			// Only the empty-state text changes; the list and the error container keep their
			// current visibility.
			emptyTextView.setText(getString(R.string.no_file_digital_found));
		}
	}
}
