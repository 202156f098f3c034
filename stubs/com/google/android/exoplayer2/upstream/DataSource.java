// Stands in for ExoPlayer 2.7.0: a source of bytes.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/**
 * No getUri here, unlike ExoPlayer's DataSource.
 */
public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
