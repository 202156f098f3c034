// Stands in for ExoPlayer 2.7.0: hears the cues of the current position.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {
    void onCues(List<Cue> cues);
}
