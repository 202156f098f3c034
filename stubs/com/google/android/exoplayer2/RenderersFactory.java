// Stands in for ExoPlayer 2.7.0: nothing is rendered.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
