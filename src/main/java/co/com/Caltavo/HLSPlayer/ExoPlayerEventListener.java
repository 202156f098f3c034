/*
 * Turns ExoPlayer callbacks into state on the ExoMediaPlayer (mPlayerState, mTargetState) and into
 * calls on its mMediaEventListener; only onPlayerStateChanged and onPlayerError do anything. State
 * changes are ignored entirely while no media event listener is set, but errors still update state
 * and redraw the surface. Setting mTargetState during buffering is what later allows the idle
 * branch to call retry.
 */
package co.com.Caltavo.HLSPlayer;

import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * ExoPlayerEventListener
 *
 * EventListener implementation used to model events from ExoPlayer
 * media playback.
 *
 */
class ExoPlayerEventListener implements Player.EventListener {

    final ExoMediaPlayer player;

    /**
     * Used by index, not by meaning: as booleans, index 1 (value 1) is true and index 4 (value 0)
     * is false, and index 6 (value 30) is the retry cap.
     */
    private static int[] playerStateValues = new int[] {2, 1, -1, 3, 0, 5, 30, 6, 4, 7};

    ExoPlayerEventListener(ExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (player.mMediaEventListener != null) {
            switch (playbackState) {
                case Player.STATE_ENDED:
                    // Stops the player, resets the resume position to 0, releases audio focus and
                    // zeroes worseCount before onComplete, so the listener runs on already reset
                    // state.
                    player.mPlayerState = playerStateValues[5];
                    player.mTargetState = playerStateValues[2];
                    player.stop();
                    player.mResumePos = 0;
                    player.changeAudioFocus(playerStateValues[4] != 0);
                    player.drawSurface();
                    player.worseCount = playerStateValues[4];
                    player.mMediaEventListener.onComplete();
                    break;
                case Player.STATE_BUFFERING:
                    player.mTargetState = playerStateValues[0];
                    player.mPlayerState = playerStateValues[1];
                    if (player.isHttpUrl(player.mUri)) {
                        player.mMediaEventListener.onBuffering();
                    }
                    break;
                case Player.STATE_READY:
                    player.mTargetState = playerStateValues[2];
                    // onReady fires first, then onPlay with audio focus taken or onPause with it
                    // released, depending on playWhenReady.
                    player.mMediaEventListener.onReady((int) player.getCurrentPosition(), (int) player.getDuration());
                    if ( playWhenReady) {
                        player.mPlayerState = playerStateValues[0];
                        player.changeAudioFocus(playerStateValues[1] != 0);
                        player.mMediaEventListener.onPlay();
                    } else {
                        player.mPlayerState = playerStateValues[3];
                        player.changeAudioFocus(playerStateValues[4] != 0);
                        player.mMediaEventListener.onPause();
                    }
                    break;
                case Player.STATE_IDLE:
                    // Retries only when all of these hold: the URI is a non-empty HTTP URI, the
                    // network is up, fewer than 30 retries have been made, the state is neither
                    // the one onPlayerError stores (index 7) nor index 8, and the target was last
                    // set by buffering. Example: buffering sets target 2; a drop to idle with
                    // mRetry 3 then retries and resets target to -1, so a repeated idle does not
                    // retry again.
                    if (!TextUtils.isEmpty(player.mUri) &&
                            player.isHttpUrl(player.mUri) &&
                            player.isNetworkConnected(player.mContext) &&
                            player.mRetry < playerStateValues[6] &&
                            player.mPlayerState != playerStateValues[7] &&
                            player.mPlayerState != playerStateValues[8]) {
                        if(player.mTargetState == playerStateValues[0]){
                            player.retry();
                            player.mTargetState = playerStateValues[2];
                        }
                    }
                    // Written after the check, so the check sees the state from before idle.
                    player.mPlayerState = playerStateValues[9];
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        player.mPlayerState = playerStateValues[7];
        player.worseCount = playerStateValues[4];
        player.drawSurface();
        // Listener and reporter are notified only for a non-null error, and each only if present.
        if(error!=null) {
            if (player.mMediaEventListener != null) {
                player.mMediaEventListener.onError(error);
            }

            if (player.mConfig != null) {
                ErrorReporter reporter = player.mConfig.getErrorReporter();
                if (reporter != null) {
                    reporter.report(player.mUri, error);
                }
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }
}
