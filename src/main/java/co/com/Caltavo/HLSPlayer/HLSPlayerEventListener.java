/*
 * Bridges IMediaPlayer media events to the HLSPlayer's On* callbacks and drives the auto-hide
 * timer for the controls. Buffering, pause, error and completion cancel the timer and show the
 * controller, while ready and play restart it. Subtitle cues go to player.subtitles only when it
 * exists.
 */
package co.com.Caltavo.HLSPlayer;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

class HLSPlayerEventListener implements IMediaPlayer.MediaEventListener {

    final HLSPlayer player;

    /**
     * (2 ^ -1) & 2 evaluates to 0, the value of View.VISIBLE, so onReady makes the surface
     * visible.
     */
    private static int[] bufferingValues = new int[] {(2 ^ -1) & 2};

    HLSPlayerEventListener(HLSPlayer player) {
        this.player = player;
    }

    @Override
    public void onBuffering() {
        player.cancelDismissControlViewTimer();
        player.showController();
        player.OnBuffering();
    }

    @Override
    public void onReady(int position, int duration) {
        player.OnReady(position,duration);
        player.startDismissControlViewTimer();
        player.mSurfaceView.setVisibility(bufferingValues[0]);
    }

    @Override
    public void onPlay() {
        player.OnPlay();
        player.startDismissControlViewTimer();
    }

    @Override
    public void onPause() {
        player.OnPause();
        player.cancelDismissControlViewTimer();
        player.showController();
    }

    @Override
    public void onError(Exception error) {
        // error is dereferenced here, so callers must pass a non-null one; ExoPlayerEventListener
        // only calls this for a non-null error.
        player.OnError(error.getMessage());
        player.cancelDismissControlViewTimer();
        player.showController();
    }

    @Override
    public void onComplete() {
        player.OnComplete();
        player.cancelDismissControlViewTimer();
        player.showController();

    }

    @Override
    public void onPositionChanged(int position, int buffered, int duration) {
        player.OnPositionChanged(position,buffered,duration);
    }

    @Override
    public void onNetWorse() {
        player.OnNetWorse();
    }

    @Override
    public void onSubtitlesCue(List<Cue> cues) {
        if(player.subtitles != null){
            player.subtitles.onCues(cues);
        }
    }
}
