// Stands in for ExoPlayer 2.7.0: what to read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/**
 * Only the URI here; ExoPlayer's DataSpec also carries position, length and a key.
 */
public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
