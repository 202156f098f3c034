// Stands in for ExoPlayer 2.7.0: plays its sources together; the duration is the first one's.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.text.Subtitle;

import java.io.IOException;
import java.util.List;

public final class MergingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public long load(List<Subtitle> subtitles) throws IOException {
        // Sources load one after another and the first failure stops the rest, whereas ExoPlayer
        // prepares all of them at once.
        long durationMs = mediaSources[0].load(subtitles);
        for (int i = 1; i < mediaSources.length; i++) {
            mediaSources[i].load(subtitles);
        }
        return durationMs;
    }
}
