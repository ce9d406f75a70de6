package game.spa.dev.util.mobilesystemstatus;

import android.content.Context;
import android.os.AsyncTask;

import game.spa.dev.base.IBaseView;

/**
 * System status check by every 5 minutes from server,
 * and if the client has system status connection problem, the user cannot use the application.
 */
public class MobileSystemStatusAT extends AsyncTask<Void, Void, Void> implements IBaseView<MobileSystemStatusResponse> {

    /**
     * Set on the first offline report and cleared when the system is online again, so at most one
     * checker runs at a time.
     */
    private static MobileSystemStatusAT mobileSystemStatusAT;

    private MobileSystemStatusDialog mobileSystemStatusDialog;
    private MobileSystemStatusPresenter mobileSystemStatusPresenter;

    private boolean complete = false;
    private Object object;

    /**
     * Only the first call shows the non-cancelable dialog and starts polling. Later calls, and
     * their messages, are ignored while the instance exists.
     */
    public static void systemStatusOffline(Context context, String errorMessage) {
        if (mobileSystemStatusAT == null) {
            mobileSystemStatusAT = new MobileSystemStatusAT();
            mobileSystemStatusAT.object = new Object();
            mobileSystemStatusAT.mobileSystemStatusDialog = new MobileSystemStatusDialog(context);
            mobileSystemStatusAT.mobileSystemStatusDialog.showDialog(errorMessage);
            mobileSystemStatusAT.mobileSystemStatusPresenter = new MobileSystemStatusPresenter(context, mobileSystemStatusAT);
            mobileSystemStatusAT.mobileSystemStatusPresenter.onResume();
            mobileSystemStatusAT.execute();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {

        try {
            // Each round sends one request and blocks until getResponse or the failure branch of
            // call notifies. A non-zero status code waits 300,000 ms (5 minutes) before asking
            // again.
            while (!complete) {
                // hold the lock so the response cannot notify before this thread waits
                synchronized (object) {
                    call();
                    if (!complete) {
                        // wait releases the lock, which lets getResponse enter and notify.
                        object.wait();
                    }
                }
                // waiting 5 minutes for system status online.
                if (!complete) {
                    Thread.sleep(1000 * 60 * 5);
                }
            }
        } catch (final Throwable e) {
        }

        // Any Throwable, including interruption, ends polling without a report.
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (mobileSystemStatusAT == this) {
            mobileSystemStatusPresenter.onPause();
            mobileSystemStatusDialog.hideDialog();
            mobileSystemStatusAT = null;
        }
    }

    /**
     * This runs while doInBackground already holds the lock, so re-entering it here does not
     * block.
     */
    private void call() {
        try {
            mobileSystemStatusPresenter.getMobileSystemStatus();
        } catch (final Throwable e1) {
            synchronized (object) {
                complete = true;
                object.notify();
            }
        }
    }

    /**
     * The loading and error callbacks do nothing. Only getResponse drives this task.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int loadingTextID, int dialogStyle) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMessage(int errorMessageID) {

    }

    @Override
    public void getResponse(MobileSystemStatusResponse mobileSystemStatusResponse) {
        synchronized (object) {
            // Code "0" means the system is back online and ends polling. Any other code updates
            // the dialog text. A non-numeric code throws here.
            if (Integer.parseInt(mobileSystemStatusResponse.getStatusNode().getCode()) == 0) {
                complete = true;
                // Online again: the lock closes and a later offline report starts a new checker.
                mobileSystemStatusPresenter.onPause();
                mobileSystemStatusDialog.hideDialog();
                mobileSystemStatusAT = null;
            } else if (mobileSystemStatusResponse.getMessage() != null) {
                mobileSystemStatusDialog.changeDialogText(mobileSystemStatusResponse.getMessage());
            }
            // Notifies in both branches so the waiting thread always wakes.
            object.notify();
        }
    }
}
