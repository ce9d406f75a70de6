/*
 * Lists notifications fetched through a presenter, lets the user swipe to reload, open URL
 * notifications in a web view, and delete items with an undo window. The fragment is the
 * presenter's view: it calls getNotifications or deleteNotification on the presenter and receives
 * results through getResponse, showErrorMessage and hideLoading. The notifications list mirrors
 * the adapter's contents and is what the click and delete handlers index into, so adds and removes
 * are applied to both. The presenter follows the fragment's onResume and onPause.
 */
package game.spa.dev.ui.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.google.android.material.snackbar.Snackbar;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.activities.WebViewActivity;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.adapter.holderfactory.NotificationHolderFactory;
import game.spa.dev.ui.home.adapter.holders.NotificationHolder;
import game.spa.dev.ui.home.commons.DeleteListener;
import game.spa.dev.ui.home.model.NotificationContentURL;
import game.spa.dev.ui.home.model.NotificationItem;
import game.spa.dev.ui.home.presenter.NotificationPresenter;
import game.spa.dev.ui.home.responses.DeleteNotificationResponse;
import game.spa.dev.ui.home.responses.NotificationResponse;

import java.util.ArrayList;

public class NotificationFragment extends BaseFragment implements IBaseView,
        EasyViewHolder.OnItemClickListener, DeleteListener, SwipeRefreshLayout.OnRefreshListener {
    TextView emptyTextView;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView notificationsRecyclerView;
    LinearLayout errorLayout;

    private NotificationPresenter notificationPresenter;
    private EasyRecyclerAdapter adapter;
    private ArrayList<NotificationItem> notifications;
    private ScreenNotificationManager screenNotificationManager;
    private boolean notificationAlreadyCancelled;

    public static NotificationFragment newInstance(Bundle args) {
        NotificationFragment fragment = new NotificationFragment();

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is created here, before the first fetch, and onResume and onPause rely on
        // it afterwards.
        notificationPresenter = new NotificationPresenter(this);
        screenNotificationManager = new ScreenNotificationManager(getActivity());

        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.primaryColor),
                getResources().getColor(R.color.primaryColorDark));
        swipeRefreshLayout.setOnRefreshListener(this);

        initAdapter();
        initRecyclerView();

        try {
            // setRefreshing is posted rather than called directly so it runs later from the view's
            // message queue; hideLoading, showErrorMessage or getNotifications stop the spinner.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });

            notificationPresenter.getNotifications();
        } catch (Throwable throwable) {
            emptyTextView.setText(getString(R.string.error_generic));
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        notificationPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        notificationPresenter.onPause();
    }

    @Override
    public void showLoading() {
        // To do nothing.
    }

    @Override
    public void showLoading(int title, int message) {
        // To do nothing.
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorMessage(int errorCode) {
        // -2 means there are no notifications
        if (errorCode != -2) {
            emptyTextView.setText(getString(R.string.error_generic));
        } else {
            emptyTextView.setText(getString(R.string.notification_no_found));
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getResponse(BaseResponse response) {
        // Every response that is not a NotificationResponse is cast to DeleteNotificationResponse,
        // so the presenter's other results must be of that type.
        if (response instanceof NotificationResponse) {
            getNotifications((NotificationResponse) response);
        } else {
            deleteNotification((DeleteNotificationResponse) response);
        }
    }

    //Init the adapter used by the RecyclerView
    private void initAdapter() {
        // The fragment is passed to the holder factory; it implements DeleteListener, whose
        // onDeletePressed handles row deletions.
        adapter = new EasyRecyclerAdapter(new NotificationHolderFactory(getActivity(), this));

        adapter.bind(NotificationItem.class, NotificationHolder.class);
        adapter.setOnClickListener(this);
    }

    //Init the recycler view
    private void initRecyclerView() {
        notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        notificationsRecyclerView.setAdapter(adapter);
    }

    /**
     * Each call builds a fresh notifications list and adds it to the adapter; a null or empty
     * array leaves both unchanged and only sets the no-notifications text.
     */
    public void getNotifications(NotificationResponse response) {
        swipeRefreshLayout.setRefreshing(false);

        if (response.getNotifications() != null && response.getNotifications().length != 0) {
            notifications = new ArrayList<>();

            for (NotificationItem notification : response.getNotifications()) {
                notifications.add(notification);
            }

            if (notifications.size() > 0) {
                errorLayout.setVisibility(View.GONE);
                adapter.addAll(notifications);
                notificationsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyTextView.setText(getString(R.string.notification_no_found));
            }
        } else {
            emptyTextView.setText(getString(R.string.notification_no_found));
        }
    }

    /**
     * The response body is not read; the item left both the list and the adapter when delete was
     * pressed, so only the empty-state check remains.
     */
    public void deleteNotification(DeleteNotificationResponse response) {
        // The server has removed it: with none left, the no-notifications text shows
        if (notifications.isEmpty()) {
            emptyTextView.setText(getString(R.string.notification_no_found));
            // This makes the error layout visible again, since getNotifications hid it when items
            // were first shown.
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // Type "2" notifications carry a URL to open
        if (notifications.get(position).getNotificationType().equals("2")) {
            // The content is cast to NotificationContentURL, so type "2" items must carry that
            // content class.
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra(
                    "url",
                    ((NotificationContentURL) notifications.get(position).getNotificationContent()).getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onDeletePressed(final NotificationItem notification) {
        // The index is taken before removal so an undo can reinsert the item at the same place;
        // for example, deleting the third row records index 2, and undo puts it back at index 2 in
        // both adapter and list.
        final int itemPosition = adapter.getIndex(notification);
        notifications.remove(notification);
        adapter.remove(notification);
        // The flag is reset for each delete and read when the snackbar closes: undo sets it, so
        // the dismissal that follows sends no request.
        notificationAlreadyCancelled = false;

        screenNotificationManager.showScreenDismissMessage(
                getString(R.string.notification_delete_ok),
                new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // The server delete is only sent once the snackbar closes without undo, so
                        // the item is removed locally first and remotely later.
                        if (!notificationAlreadyCancelled) {
                            try {
                                notificationPresenter.deleteNotification(notification.getId());
                            } catch (Throwable throwable) {
                                // A failure starting the request shows a generic message, and the
                                // item stays out of the local list.
                                screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
                            }
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notificationAlreadyCancelled = true;
                        adapter.add(notification, itemPosition);
                        notifications.add(itemPosition, notification);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh fetches again; the gesture has already started the spinner, and
        // errors thrown here are handled as in onViewCreated.
        try {
            notificationPresenter.getNotifications();
        } catch (Throwable throwable) {
            emptyTextView.setText(getString(R.string.error_generic));
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
