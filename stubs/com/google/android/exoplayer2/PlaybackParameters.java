// Stands in for ExoPlayer 2.7.0: playback speed (pitch is not used).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
    }
}
