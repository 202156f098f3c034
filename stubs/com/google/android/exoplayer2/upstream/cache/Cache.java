// Stands in for ExoPlayer 2.7.0: a cache of loaded bytes.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
