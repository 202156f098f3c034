/*
 * Reacts to system audio focus changes for an AbsMediaPlayer. On permanent loss it releases the
 * player's focus, and if the player was playing it sets mWasLossPlaying and pauses. On regaining
 * focus it resumes only when that flag is set, then clears it. Transient losses and ducking are
 * ignored.
 */
package co.com.Caltavo.HLSPlayer;

import android.media.AudioManager;

/**
 * Simple handler for {@link AudioManager.OnAudioFocusChangeListener} implementation.
 *
 */
class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    final AbsMediaPlayer player;

    /**
     * Read as booleans: index 0 gives false and index 1 gives true.
     */
    private static int[] focusValues  = new int[] {0, 1};

    AudioFocusHandler(AbsMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (player.mWasLossPlaying) {
                    player.resume();
                    player.mWasLossPlaying = (focusValues[0] != 0);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                player.changeAudioFocus(focusValues[0] != 0);
                if (player.isPlaying()) {
                    player.mWasLossPlaying = (focusValues[1] != 0);
                    player.pause();
                }
                break;
            default:
                break;
        }
    }

}
