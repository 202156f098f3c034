// Stands in for ExoPlayer 2.7.0: media for a player.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.text.Subtitle;

import java.io.IOException;
import java.util.List;

public interface MediaSource {
    /**
     * The stand-in's own: fetches the media (on the player's loading thread), adds its subtitles
     * and returns its duration in ms, or C.TIME_UNSET when unknown.
     */
    long load(List<Subtitle> subtitles) throws IOException;
}
