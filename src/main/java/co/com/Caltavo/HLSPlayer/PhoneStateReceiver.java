/*
 * Pauses playback around phone calls. An outgoing call pauses outright. A ringing call records in
 * mWasPlaying whether the player was playing, and pauses it if so. A return to idle resumes only
 * when mWasPlaying is set, and the outgoing-call path leaves that flag unchanged.
 */
package co.com.Caltavo.HLSPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * PhoneStateReceiver
 *
 * Handles media playback state during phone events.
 *
 */
class PhoneStateReceiver extends BroadcastReceiver {

    final AbsMediaPlayer player;

    /**
     * (1 ^ -1) & 1 evaluates to 0, so index 0 reads as true and index 1 as false.
     */
    private static int[] phoneStateValues = new int[] {1, (1 ^ -1) & 1};

    PhoneStateReceiver(AbsMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            player.pause();
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                if (player.isPlaying()) {
                    player.mWasPlaying = (phoneStateValues[0] != 0);
                    player.pause();
                } else {
                    player.mWasPlaying = (phoneStateValues[1] != 0);
                }
            } else if (mgr.getCallState() == TelephonyManager.CALL_STATE_IDLE &&
                    player.mWasPlaying) {
                player.resume();
            }
        }
    }
}
