// Stands in for ExoPlayer 2.7.0: nothing leaves the cache.
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {
}
