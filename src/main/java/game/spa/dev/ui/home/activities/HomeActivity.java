/*
 * Opening screen that runs a root check off the main thread and then either reveals a message or
 * moves on to MenuActivity. RootAsyncTask calls RootUtil in doInBackground and passes the Boolean
 * to onPostExecute on the main thread, which reaches the activity only through a weak reference.
 */
package game.spa.dev.ui.home.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import game.spa.dev.R;
import game.spa.dev.util.RootUtil;

import java.lang.ref.WeakReference;

public class HomeActivity extends AppCompatActivity {

    TextView txtMessage;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_splash);
        ButterKnife.inject(this);

        // The root check decides in onPostExecute: the message here, or on to the menu.
        new RootAsyncTask(this).execute();
    }

    private void showMessage() {
        txtMessage.setVisibility(View.VISIBLE);
    }

    private static class RootAsyncTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Weak so a pending task does not keep a closed or recreated activity alive; get() may
         * then return null.
         */
        private WeakReference<HomeActivity> activityReference;

        RootAsyncTask(HomeActivity context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            RootUtil rootUtil = new RootUtil();
            return rootUtil.isDeviceRooted();
        }

        @Override
        protected void onPostExecute(Boolean isRooted) {
            HomeActivity activity = activityReference.get();
            // Does nothing if the activity is gone or closing, so no view is touched and no screen
            // is started.
            if (activity != null && !activity.isFinishing()) {
                if (isRooted) {
                    activity.showMessage();
                } else {
                    activity.startActivity(new Intent(activity, MenuActivity.class));
                    // Finishing removes this screen from the back stack, so Back from the menu
                    // does not come here again.
                    activity.finish();
                }
            }
        }
    }
}
