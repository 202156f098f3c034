// Stands in for ExoPlayer 2.7.0: a type in Player.EventListener only.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
