/*
 * Flips the HLSPlayer between full screen and normal layout, with fScreen as the switch. Entering
 * locks landscape, hides componentExterieur, shows containerVideo and stretches containerView to
 * match its parent both ways. Leaving restores portrait, shows both views and sets containerView's
 * height from heightVideo converted to pixels. The window's fullscreen flag is touched only when
 * manageStatusBar is false, and both branches then call player.FullScreen and redraw
 * donutProgress.
 */
package co.com.Caltavo.HLSPlayer;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * FullScreenToggleRunnable
 *
 * Runnable task to handle toggling between full screen
 * and regular modes.
 *
 */
class FullScreenToggleRunnable implements Runnable {

    final HLSPlayer player;

    private static int[] fullScreenValues = new int[] {
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            LinearLayout.VISIBLE,
            View.GONE,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    };

    FullScreenToggleRunnable(HLSPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (!player.fScreen) {
            if(!player.manageStatusBar) {
                player.activity.getWindow().addFlags(fullScreenValues[0]);
            }
            player.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            player.componentExterieur.getView().setVisibility(View.GONE);
            player.containerVideo.getView().setVisibility(fullScreenValues[1]);
            player.containerView.setLayoutParams(new LinearLayout.LayoutParams(
                    fullScreenValues[3],
                    fullScreenValues[3]));
            player.fScreen = true;
        }else {
            if(!player.manageStatusBar) {
                player.activity.getWindow().clearFlags(fullScreenValues[0]);
            }
            player.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.componentExterieur.getView().setVisibility(View.VISIBLE);
            player.containerVideo.getView().setVisibility(View.VISIBLE);
            player.containerView.setLayoutParams(new LinearLayout.LayoutParams(
                    fullScreenValues[3], HLSPlayer.dp2px(player.activity, player.heightVideo)));
            player.fScreen = false;
        }
        player.FullScreen();
        player.donutProgress.invalidate();
    }

}
