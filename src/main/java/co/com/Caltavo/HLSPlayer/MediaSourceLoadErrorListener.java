package co.com.Caltavo.HLSPlayer;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;

/**
 * MediaSourceLoadErrorListener
 *
 * Event listener to handle load errors from {@link ExtractorMediaSource}.
 *
 */
class MediaSourceLoadErrorListener implements ExtractorMediaSource.EventListener {

    final ExoMediaPlayer player;

    MediaSourceLoadErrorListener(ExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadError(IOException error) {
        // no-op
    }

}
