// Stands in for ExoPlayer 2.7.0: one sample at a URI, here always read as SubRip subtitles.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SingleSampleMediaSource implements MediaSource {
    // "h:m:s,ms --> h:m:s,ms", then the text lines up to a blank line.
    private static final Pattern CUE = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+) *--> *(\\d+):(\\d+):(\\d+)[,.](\\d+).*\n((?:.+\n?)*)");
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    /**
     * format and durationUs are ignored and load() returns C.TIME_UNSET, whereas ExoPlayer picks
     * the sample's decoder from the format and takes durationUs as the source's duration.
     */
    public SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format, long durationUs) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public long load(List<Subtitle> subtitles) throws IOException {
        String text;
        try (InputStream in = new DataSourceInputStream(dataSourceFactory.createDataSource(), new DataSpec(uri))) {
            text = new String(Util.toByteArray(in), "UTF-8").replace("\r", "");
        }
        List<long[]> times = new ArrayList<>();
        List<Cue> cues = new ArrayList<>();
        Matcher m = CUE.matcher(text);
        while (m.find()) {
            times.add(new long[] {us(m, 1), us(m, 5)});
            cues.add(new Cue(m.group(9).trim()));
        }
        subtitles.add(timeUs -> {
            List<Cue> now = new ArrayList<>();
            for (int i = 0; i < cues.size(); i++) {
                if (times.get(i)[0] <= timeUs && timeUs < times.get(i)[1]) {
                    now.add(cues.get(i));
                }
            }
            return now;
        });
        return C.TIME_UNSET;
    }

    private static long us(Matcher m, int group) {
        long s = (Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2));
        return (s * 1000 + Long.parseLong(m.group(group + 3))) * 1000;
    }
}
