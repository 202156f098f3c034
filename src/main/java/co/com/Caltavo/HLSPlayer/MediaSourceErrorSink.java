package co.com.Caltavo.HLSPlayer;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;

/**
 * MediaSourceErrorSink
 *
 * Event listener that ignores load errors from {@link ExtractorMediaSource}.
 *
 */
class MediaSourceErrorSink implements ExtractorMediaSource.EventListener {

    final ExoMediaPlayer player;

    MediaSourceErrorSink(ExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadError(IOException error) {
        // no-op
    }
}
