// Stands in for ExoPlayer 2.7.0: a type in Player.EventListener only.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
