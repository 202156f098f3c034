/*
 * ErrorReporter that discards every report, so ExoPlayerEventListener can call the reporter
 * without anything being reported.
 */
package co.com.Caltavo.HLSPlayer;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * NoOpErrorReporter
 *
 * No-operation implementation of {@link ErrorReporter}.
 *
 */
class NoOpErrorReporter implements ErrorReporter {

    final HLSPlayer player;

    NoOpErrorReporter(HLSPlayer player) {
        this.player = player;
    }

    @Override
    public void report(String uri, ExoPlaybackException error) {
        // no-op
    }

}
