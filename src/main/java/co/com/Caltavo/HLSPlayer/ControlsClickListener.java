/*
 * Forwards every click on the view it is attached to into HLSPlayer.toggleMediaControls, so each
 * tap flips the media controls.
 */
package co.com.Caltavo.HLSPlayer;

import android.view.View;

class ControlsClickListener implements View.OnClickListener{

    final HLSPlayer player;

    ControlsClickListener(HLSPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.toggleMediaControls();
    }
}
