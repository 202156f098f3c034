/*
 * Lets the holder of a Config receive each ExoPlayer playback error together with the media uri
 * that was playing.
 */
package co.com.Caltavo.HLSPlayer;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * ErrorReporter
 *
 * Told of each playback error with the uri that was playing.
 *
 */
interface ErrorReporter {
    void report(String uri, ExoPlaybackException error);
}
