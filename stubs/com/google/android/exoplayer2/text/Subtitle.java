// Stands in for ExoPlayer 2.7.0: timed cues.
package com.google.android.exoplayer2.text;

import java.util.List;

/**
 * Only getCues here; ExoPlayer's Subtitle also declares the event-time methods.
 */
public interface Subtitle {
    List<Cue> getCues(long timeUs);
}
