// Stands in for ExoPlayer 2.7.0: MIME types.
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    public static final String APPLICATION_SUBRIP = "application/x-subrip";
}
