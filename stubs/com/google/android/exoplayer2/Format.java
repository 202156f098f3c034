// Stands in for ExoPlayer 2.7.0: a sample format; SingleSampleMediaSource reads SubRip whatever it says.
package com.google.android.exoplayer2;

public final class Format {
    private Format() {
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format();
    }
}
