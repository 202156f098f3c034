/*
 * Gives each media player shared control of music audio focus and a phone-state listener that
 * lives from construction until release. One AudioFocusHandler and one PhoneStateReceiver are held
 * for the object's whole life, and each is built with this player so it can reach it. The
 * constructor registers the receiver for phone-state and outgoing-call broadcasts. release
 * abandons focus and unregisters the receiver, so a subclass must call super.release exactly once.
 */
package co.com.Caltavo.HLSPlayer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

/**
 * AbsMediaPlayer
 *
 * Base of the media players: music audio focus, and phone calls heard while the player lives.
 *
 */
abstract class AbsMediaPlayer implements IMediaPlayer {

    final Context mContext;
    boolean mWasPlaying;
    boolean mWasLossPlaying;
    private final AudioManager mAudioManager;
    private final AudioFocusHandler mAudioFocusHandler = new AudioFocusHandler(this);
    private final PhoneStateReceiver mPhoneStateReceiver = new PhoneStateReceiver(this);

    AbsMediaPlayer(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        context.registerReceiver(mPhoneStateReceiver, filter);
    }

    /**
     * Requests music audio focus (true) or abandons it (false).
     */
    void changeAudioFocus(boolean focus) {
        if (focus) {
            // The same handler object has to be passed again when focus is abandoned, which is why
            // it is kept in a final field.
            mAudioManager.requestAudioFocus(mAudioFocusHandler, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            mAudioManager.abandonAudioFocus(mAudioFocusHandler);
        }
    }

    @Override
    public void release() {
        changeAudioFocus(false);
        mContext.unregisterReceiver(mPhoneStateReceiver);
    }
}
