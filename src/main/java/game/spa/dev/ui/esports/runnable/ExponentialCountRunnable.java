/*
 * Until interrupted, posts a step size to the given Handler as the what of an empty message,
 * pausing between posts, so a held button repeats with a step that later grows.
 */
package game.spa.dev.ui.esports.runnable;

import android.os.Handler;

public class ExponentialCountRunnable implements Runnable {

    private Handler handler;
    private int count;

    public ExponentialCountRunnable(Handler handler) {
        this.handler = handler;
        this.count = 0;
    }

    @Override
    public void run() {
        try {
            while(!Thread.interrupted()) {
                long sleep = 200;
                int what = 10;
                // Trace: message 1 sends 10 and waits 500 ms, messages 2 to 21 send 10 every 200
                // ms, and from message 22, about 4.5 s in, each sends 110.
                if(count == 0) {
                    sleep = 500;
                } else if(count > 20) {
                    what = 110;
                }

                this.count++;
                handler.sendEmptyMessage(what);
                Thread.sleep(sleep);
            }
        } catch (InterruptedException e) {
            // Future.cancel(true) usually lands here during sleep; setting the flag again keeps
            // the interrupt visible to the executor thread.
            Thread.currentThread().interrupt();
        }
    }

}
