// Stands in for ExoPlayer 2.7.0: a cache kept as one file per URI in a folder.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    final File cacheDir;

    /**
     * The evictor is ignored here, so nothing ever leaves this cache.
     */
    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }
}
