// Stands in for ExoPlayer 2.7.0: a piece of subtitle text.
package com.google.android.exoplayer2.text;

/**
 * Only the text field here; ExoPlayer's Cue also carries position, line and size.
 */
public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
