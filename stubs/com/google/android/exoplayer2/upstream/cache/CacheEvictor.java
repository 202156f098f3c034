// Stands in for ExoPlayer 2.7.0: decides what leaves a cache.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
