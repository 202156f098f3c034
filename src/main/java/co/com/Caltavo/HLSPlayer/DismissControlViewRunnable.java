/*
 * Gives a DismissControlViewTimerTask a Runnable that, when run, calls hideMediaController on that
 * task's player.
 */
package co.com.Caltavo.HLSPlayer;

/**
 * DismissControlViewRunnable
 *
 * Task to handle dismissing media controls.
 *
 */
class DismissControlViewRunnable implements Runnable {

    final HLSPlayer.DismissControlViewTimerTask timerTask;

    DismissControlViewRunnable(HLSPlayer.DismissControlViewTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.player.hideMediaController();
    }
}
