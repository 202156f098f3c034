// Stands in for ExoPlayer 2.7.0: data sources that read a URI from the cache, fetching it whole
// through the upstream source the first time.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CacheDataSourceFactory implements DataSource.Factory {
    private final SimpleCache cache;
    private final DataSource.Factory upstreamFactory;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory) {
        // Casts to SimpleCache, so any other Cache throws here; ExoPlayer's factory accepts any
        // Cache.
        this.cache = (SimpleCache) cache;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private InputStream in;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                // The whole body is copied before reading starts, keyed by the URI's hash;
                // ExoPlayer streams while caching, keyed by the URI string.
                File file = new File(cache.cacheDir, Integer.toHexString(dataSpec.uri.toString().hashCode()));
                if (!file.exists()) {
                    File part = new File(file.getPath() + ".part");
                    try (InputStream up = new DataSourceInputStream(upstreamFactory.createDataSource(), dataSpec);
                         OutputStream out = new FileOutputStream(part)) {
                        out.write(Util.toByteArray(up));
                    }
                    part.renameTo(file);
                }
                in = new FileInputStream(file);
                return file.length();
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                return in.read(buffer, offset, readLength);
            }

            @Override
            public void close() throws IOException {
                if (in != null) {
                    in.close();
                }
            }
        };
    }
}
