// Stands in for ExoPlayer 2.7.0: a player that loads its MediaSource on a background thread, then
// plays it by a clock on the main looper (SystemClock time × speed). Nothing is decoded or drawn;
// the surface holder is only held.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.TextOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final List<TextOutput> textOutputs = new ArrayList<>();
    private MediaSource source;
    private List<Subtitle> subtitles = new ArrayList<>();
    private List<Cue> cues = new ArrayList<>();
    private boolean playWhenReady;
    private int state = Player.STATE_IDLE;
    private long position;
    private long duration = C.TIME_UNSET;
    private long clock;
    private float volume = 1;
    private PlaybackParameters parameters = new PlaybackParameters(1, 1);
    private SurfaceHolder surfaceHolder;

    /**
     * Takes no arguments, while ExoPlayer's constructor takes the renderers factory and track
     * selector among its arguments.
     */
    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addTextOutput(TextOutput output) {
        textOutputs.add(output);
    }

    /**
     * The whole source is read once on a new thread and the state goes straight from buffering to
     * ready, whereas ExoPlayer loads media piece by piece on its own playback thread; a result for
     * a source replaced meanwhile is dropped.
     */
    public void prepare(MediaSource mediaSource) {
        source = mediaSource;
        position = 0;
        duration = C.TIME_UNSET;
        subtitles = new ArrayList<>();
        setState(Player.STATE_BUFFERING);
        tick();
        new Thread(() -> {
            List<Subtitle> loaded = new ArrayList<>();
            try {
                long durationMs = mediaSource.load(loaded);
                handler.post(() -> {
                    if (source == mediaSource) {
                        duration = durationMs;
                        subtitles = loaded;
                        setState(Player.STATE_READY);
                        tick();
                    }
                });
            } catch (Exception e) {
                handler.post(() -> {
                    if (source == mediaSource) {
                        source = null;
                        ExoPlaybackException error = ExoPlaybackException.createForSource(
                                e instanceof IOException ? (IOException) e : new IOException(e));
                        for (Player.EventListener listener : listeners) {
                            listener.onPlayerError(error);
                        }
                        setState(Player.STATE_IDLE);
                    }
                });
            }
        }).start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        sync();
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyState();
        }
        tick();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void seekTo(long positionMs) {
        sync();
        position = positionMs;
        tick();
    }

    public long getCurrentPosition() {
        sync();
        return position;
    }

    /** Everything is loaded at once: the duration once known, else the position. */
    public long getBufferedPosition() {
        return duration == C.TIME_UNSET ? getCurrentPosition() : duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setVolume(float audioVolume) {
        volume = audioVolume;
    }

    public float getVolume() {
        return volume;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        sync();
        parameters = playbackParameters;
    }

    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        // nothing is drawn
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void clearVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (this.surfaceHolder == surfaceHolder) {
            this.surfaceHolder = null;
        }
    }

    public void stop() {
        source = null;
        subtitles = new ArrayList<>();
        setState(Player.STATE_IDLE);
        tick();
    }

    public void release() {
        source = null;
        listeners.clear();
        handler.removeCallbacks(tick);
    }

    /** Moves the position on by the time passed while playing, up to the duration. */
    private void sync() {
        long now = SystemClock.elapsedRealtime();
        if (playWhenReady && state == Player.STATE_READY) {
            position += (long) ((now - clock) * parameters.speed);
        }
        if (duration != C.TIME_UNSET && position > duration) {
            position = duration;
        }
        clock = now;
    }

    /** Ends at the duration, hands changed cues to the text outputs, and runs again while playing. */
    private void tick() {
        handler.removeCallbacks(tick);
        sync();
        if (state == Player.STATE_READY && position == duration) {
            setState(Player.STATE_ENDED);
        }
        List<Cue> now = new ArrayList<>();
        for (Subtitle subtitle : subtitles) {
            now.addAll(subtitle.getCues(position * 1000));
        }
        if (!now.equals(cues)) {
            cues = now;
            for (TextOutput output : textOutputs) {
                output.onCues(now);
            }
        }
        if (playWhenReady && state == Player.STATE_READY) {
            handler.postDelayed(tick, 100);
        }
    }

    private void setState(int playbackState) {
        sync();
        if (state != playbackState) {
            state = playbackState;
            notifyState();
        }
    }

    private void notifyState() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
