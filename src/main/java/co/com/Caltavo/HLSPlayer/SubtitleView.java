/*
 * Turns a list of subtitle cues into one block of white, black-shadowed text shown at the bottom
 * centre.
 */
package co.com.Caltavo.HLSPlayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * SubtitleView
 *
 * Shows the text of the current subtitle cues, one line each, at the bottom of the video.
 *
 */
class SubtitleView extends TextView {

    SubtitleView(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setTextColor(Color.WHITE);
        setShadowLayer(2, 1, 1, Color.BLACK);
    }

    void onCues(List<Cue> cues) {
        StringBuilder lines = new StringBuilder();
        for (Cue cue : cues) {
            // A newline goes only between cues, so two cues give "a\nb", and an empty list gives
            // empty text, which clears the subtitle.
            lines.append(lines.length() > 0 ? "\n" : "").append(cue.text);
        }
        setText(lines);
    }
}
