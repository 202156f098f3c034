package co.com.Caltavo.HLSPlayer;

/**
 * ProgressUpdateRunnable
 *
 * Runnable task to update playback progress.
 *
 */
class ProgressUpdateRunnable implements Runnable {

    final ExoMediaPlayer player;

    ProgressUpdateRunnable(ExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.updateProgress();
    }
}
