package co.com.Caltavo.HLSPlayer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Simple wrapper for detecting touch events over media player.
 *
 */
class PlayerTouchListener implements View.OnTouchListener {

    final HLSPlayer player;

    PlayerTouchListener(HLSPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return player.handleTouchEvent.handleEvent(v, event);
    }
}
