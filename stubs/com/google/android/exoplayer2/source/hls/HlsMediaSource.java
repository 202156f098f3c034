// Stands in for ExoPlayer 2.7.0: an HLS media playlist; its duration is the sum of its #EXTINF
// entries. Segments are not fetched.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class HlsMediaSource implements MediaSource {
    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            return new HlsMediaSource(playlistUri, dataSourceFactory);
        }
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public long load(List<Subtitle> subtitles) throws IOException {
        // The subtitles argument is ignored, and the whole playlist is read on the calling thread.
        // A master playlist has no #EXTINF lines, so it gives 0.
        long durationMs = 0;
        try (InputStream in = new DataSourceInputStream(dataSourceFactory.createDataSource(), new DataSpec(uri))) {
            for (String line : new String(Util.toByteArray(in), "UTF-8").split("\n")) {
                if (line.startsWith("#EXTINF:")) {
                    durationMs += Math.round(Double.parseDouble(line.substring(8).split(",")[0].trim()) * 1000);
                }
            }
        }
        return durationMs;
    }
}
