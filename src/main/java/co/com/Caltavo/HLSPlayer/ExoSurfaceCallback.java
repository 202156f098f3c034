/*
 * Keeps the ExoPlayer's video output tied to a SurfaceHolder. The holder is attached when the
 * surface is created or changes and detached when it is destroyed, and each step is skipped while
 * mExoPlayer is null.
 */
package co.com.Caltavo.HLSPlayer;

import android.view.SurfaceHolder;

class ExoSurfaceCallback implements SurfaceHolder.Callback {

    final ExoMediaPlayer player;

    ExoSurfaceCallback(ExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(player.mExoPlayer != null) {
            player.mExoPlayer.setVideoSurfaceHolder(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if(player.mExoPlayer != null) {
            player.mExoPlayer.setVideoSurfaceHolder(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(player.mExoPlayer != null) {
            player.mExoPlayer.clearVideoSurfaceHolder(holder);
        }
    }

}
