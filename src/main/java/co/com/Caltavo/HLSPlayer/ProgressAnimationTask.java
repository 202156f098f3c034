/*
 * TimerTask that animates a DonutProgress from 0 up to finalProgress. Each timer tick posts one
 * ProgressStepRunnable to the main looper, which advances the shared initProgress by one, so view
 * updates run on the UI thread.
 */
package co.com.Caltavo.HLSPlayer;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * ProgressAnimationTask
 *
 * Task for {@link DonutProgress} to handle animation on update progress
 * events.
 *
 */
class ProgressAnimationTask extends TimerTask {

    final int finalProgress;

    int initProgress;

    final DonutProgress donutProgress;

    private static int[] initialProgressValues = new int[] {0};

    private Handler handler = new Handler(Looper.getMainLooper());

    ProgressAnimationTask(DonutProgress donutProgress, int finalProgress) {
        this.initProgress = initialProgressValues[0];
        this.donutProgress = donutProgress;
        this.finalProgress = finalProgress;
    }

    public void run() {
        handler.post(new ProgressStepRunnable(this));
    }

}
