// Stands in for ExoPlayer 2.7.0: no track is selected.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
