/*
 * Declares the player operations HLSPlayer calls and the callbacks a player reports back through
 * MediaEventListener. Factory is the one place that picks the implementation.
 */
package co.com.Caltavo.HLSPlayer;

import android.content.Context;
import android.view.SurfaceView;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * IMediaPlayer
 *
 * The media player that HLSPlayer drives.
 *
 */
interface IMediaPlayer {

    void setConfig(Config config);

    void setMediaEventListener(MediaEventListener listener);

    void setSurface(SurfaceView surfaceView);

    void clearSurface();

    void setMedia(Media media);

    void setSubtitle(String url);

    void resume();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    void setSpeed(float speed);

    float getSpeed();

    void setVolume(float volume);

    float getVolume();

    void setMute(boolean mute);

    void seekTo(long position);

    void setVideoScaleMode(int mode);

    long getCurrentPosition();

    long getDuration();

    class Factory {
        /**
         * Always builds an ExoMediaPlayer.
         */
        static IMediaPlayer createMediaPlayer(Context context) {
            return new ExoMediaPlayer(context);
        }
    }

    interface MediaEventListener {
        void onBuffering();

        void onReady(int position, int duration);

        void onPlay();

        void onPause();

        void onError(Exception error);

        void onComplete();

        /**
         * Sent by ExoMediaPlayer once a second, all values in milliseconds, with a duration of 0
         * while it is unknown.
         */
        void onPositionChanged(int position, int buffered, int duration);

        /**
         * Sent by ExoMediaPlayer after five consecutive seconds of buffering while playback is
         * wanted.
         */
        void onNetWorse();

        void onSubtitlesCue(List<Cue> cues);
    }
}
