package game.spa.dev.ui.calendar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.ui.calendar.holder.PlatformsHeadersAdapter;
import game.spa.dev.ui.calendar.model.CalendarObject;
import game.spa.dev.ui.calendar.model.CalendarProduct;
import game.spa.dev.ui.calendar.presenter.CalendarDetailPresenter;
import game.spa.dev.ui.calendar.responses.CalendarDetailResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Products of one calendar module grouped by platform under sticky headers (platform icon,
 * colour, release date and key), loaded through CalendarDetailPresenter for the module id in
 * MODULE_ID.
 */
public class CalendarDetailFragment extends BaseFragment implements IBaseView<CalendarDetailResponse> {

    public static final String MODULE_ID = "module_id";

    private RecyclerView recyclerView;
    private TextView emptyTextView;
    private StickyRecyclerHeadersDecoration headersDecoration;
    private CalendarDetailPresenter calendarDetailPresenter;

    public static CalendarDetailFragment newInstance(String moduleId) {
        CalendarDetailFragment fragment = new CalendarDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MODULE_ID, moduleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_calendar_detail;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.calendarRecyclerView);
        emptyTextView = (TextView) view.findViewById(android.R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        calendarDetailPresenter = new CalendarDetailPresenter(this);
        loadModule(getArguments().getString(MODULE_ID));
    }

    @Override
    public void onResume() {
        super.onResume();
        calendarDetailPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        calendarDetailPresenter.onPause();
    }

    /**
     * Asks for the platforms and products of the module; without a module there is nothing to
     * show.
     */
    public void loadModule(String moduleId) {
        getArguments().putString(MODULE_ID, moduleId);
        if (moduleId == null) {
            showEmpty(getString(R.string.error_calendar_no_data));
            return;
        }
        try {
            calendarDetailPresenter.getCalendarDetailInfo(moduleId);
        } catch (Throwable t) {
            showEmpty(getString(R.string.error_generic));
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.calendar_title, R.string.calendar_message);
    }

    @Override
    public void showLoading(int title, int message) {
        LoadingDialogManager.getInstance(getActivity()).showDialog(title, message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override
    public void showErrorMessage(int error) {
        showEmpty(getString(error == -2 ? R.string.error_calendar_no_data : R.string.error_generic));
    }

    @Override
    public void getResponse(CalendarDetailResponse response) {
        if (getView() == null) {
            return;
        }
        List<CalendarProduct> products = new ArrayList<>();
        if (response.getCalendarObject() != null) {
            for (CalendarObject calendarObject : response.getCalendarObject()) {
                products.addAll(Arrays.asList(calendarObject.getProducts()));
            }
        }
        if (products.isEmpty()) {
            showEmpty(getString(R.string.error_calendar_no_data));
            return;
        }
        // A new adapter for every module, with its own header decoration.
        PlatformsHeadersAdapter adapter = new PlatformsHeadersAdapter(getActivity());
        adapter.addAll(products);
        if (headersDecoration != null) {
            recyclerView.removeItemDecoration(headersDecoration);
        }
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
        recyclerView.setAdapter(adapter);
        emptyTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmpty(String message) {
        if (getView() == null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.VISIBLE);
        emptyTextView.setText(message);
    }
}
