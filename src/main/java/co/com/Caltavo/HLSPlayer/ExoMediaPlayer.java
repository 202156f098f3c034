/*
 * Plays one uri at a time through a single SimpleExoPlayer and reports to a MediaEventListener.
 * The order of use is: setConfig builds the data source factory, setSurface attaches the video,
 * then setMedia sets speed and start position and calls prepare. prepare builds an HLS or
 * extractor source, merges in a SubRip track when there is one, and seeks. A main-looper Handler
 * runs updateProgress every second from construction until release, and subtitle cues arrive
 * through onCues. Every reload (setSubtitle, retry, resume while idle) goes through prepare and
 * starts from mResumePos.
 */
package co.com.Caltavo.HLSPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.File;
import java.util.List;

/**
 * ExoMediaPlayer
 *
 * IMediaPlayer over ExoPlayer. mPlayerState: 1 buffering, 2 playing, 3 paused, 4 stopped,
 * 5 completed, 6 error, 7 idle. mTargetState: 2 play, -1 none.
 *
 */
class ExoMediaPlayer extends AbsMediaPlayer implements TextOutput {

    SimpleExoPlayer mExoPlayer;
    IMediaPlayer.MediaEventListener mMediaEventListener;
    Config mConfig;
    String mUri;
    int mPlayerState;
    int mTargetState;
    /**
     * Where the next prepare seeks to; it is set from the media, by setSubtitle and by stop.
     */
    long mResumePos;
    /**
     * Counts consecutive one-second ticks spent buffering while playback is wanted; see
     * updateProgress.
     */
    int worseCount;
    /**
     * Counts calls to retry since the last setMedia.
     */
    int mRetry;
    private String mSrtUri;
    /**
     * The volume to return to when unmuted; starts at full volume.
     */
    private float mVolume = 1;
    private DataSource.Factory mDataSourceFactory;
    private SurfaceView mSurfaceView;
    private final ExoSurfaceCallback mSurfaceCallback = new ExoSurfaceCallback(this);
    /**
     * Bound to the main looper, so progress ticks and extractor-source load errors are handled on
     * the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ProgressUpdateRunnable mProgressUpdate = new ProgressUpdateRunnable(this);

    ExoMediaPlayer(Context context) {
        super(context);
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), new DefaultTrackSelector());
        mExoPlayer.addListener(new ExoPlayerEventListener(this));
        mExoPlayer.addTextOutput(this);
        // The first tick comes one second after construction, and updateProgress posts each next
        // one itself.
        mHandler.postDelayed(mProgressUpdate, 1000);
    }

    @Override
    public void setConfig(Config config) {
        mConfig = config;
        // A new HTTP factory is built on every call and is wrapped in a cache only when
        // config.cache is true. setConfig must come before setMedia, because prepare uses this
        // factory.
        mDataSourceFactory = new DefaultHttpDataSourceFactory(config.applicationId);
        if (config.cache) {
            // NoOpCacheEvictor never evicts, so data cached under cachePath stays there.
            mDataSourceFactory = new CacheDataSourceFactory(
                    new SimpleCache(new File(config.cachePath), new NoOpCacheEvictor()), mDataSourceFactory);
        }
    }

    @Override
    public void setMediaEventListener(MediaEventListener listener) {
        mMediaEventListener = listener;
    }

    @Override
    public void setSurface(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        surfaceView.getHolder().addCallback(mSurfaceCallback);
    }

    @Override
    public void clearSurface() {
        // Needs an earlier setSurface, since mSurfaceView is only set there.
        mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
        mExoPlayer.clearVideoSurfaceHolder(mSurfaceView.getHolder());
    }

    /**
     * Clears what the surface shows, after an end or an error.
     */
    void drawSurface() {
        SurfaceHolder holder = mSurfaceView.getHolder();
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null when the surface cannot be drawn on, and then nothing is painted.
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void setMedia(Media media) {
        mUri = media.getUri();
        mSrtUri = media.getSrtUri();
        mResumePos = media.getPosition();
        // A new media starts with no retries counted.
        mRetry = 0;
        mExoPlayer.setPlaybackParameters(new PlaybackParameters(media.getSpeed(), 1f));
        // Set before prepare, so playback starts as soon as enough is buffered.
        mExoPlayer.setPlayWhenReady(true);
        prepare();
    }

    @Override
    public void setSubtitle(String url) {
        mSrtUri = url;
        // Reloading replaces the source, so the current position is kept in order to continue at
        // the same point with the new subtitles.
        mResumePos = mExoPlayer.getCurrentPosition();
        prepare();
    }

    /**
     * Loads mUri (an HLS playlist, or another file) with the subtitles of an http(s) mSrtUri,
     * from mResumePos.
     */
    private void prepare() {
        Uri uri = Uri.parse(mUri);
        MediaSource source = mUri.contains(".m3u8")
                ? new HlsMediaSource.Factory(mDataSourceFactory).createMediaSource(uri)
                : new ExtractorMediaSource(uri, mDataSourceFactory, new DefaultExtractorsFactory(), mHandler,
                        new MediaSourceLoadErrorListener(this));
        if (isHttpUrl(mSrtUri)) {
            source = new MergingMediaSource(source, new SingleSampleMediaSource(Uri.parse(mSrtUri), mDataSourceFactory,
                    Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, 0, null), C.TIME_UNSET));
        }
        mExoPlayer.prepare(source);
        // The seek comes after prepare so the new source starts at mResumePos rather than at 0.
        mExoPlayer.seekTo(mResumePos);
    }

    void retry() {
        mRetry++;
        prepare();
    }

    /**
     * Plays on; a stopped, ended or failed player loads again from mResumePos.
     */
    @Override
    public void resume() {
        mExoPlayer.setPlayWhenReady(true);
        // The player is idle after stop or a failure, so the source is built again and played from
        // mResumePos; in any other state only playWhenReady changes.
        if (mExoPlayer.getPlaybackState() == Player.STATE_IDLE) {
            prepare();
        }
    }

    @Override
    public void pause() {
        // Only stops playback from advancing; the loaded source and the position are kept.
        mExoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        // The position is read before stop so that a later resume continues from it.
        mResumePos = mExoPlayer.getCurrentPosition();
        mPlayerState = 4;
        mExoPlayer.stop();
    }

    @Override
    public void release() {
        // Abandons audio focus and unregisters the phone receiver first. Afterwards mExoPlayer is
        // null, so no other method may be called.
        super.release();
        // Stops the self-reposting progress ticks.
        mHandler.removeCallbacks(mProgressUpdate);
        mExoPlayer.release();
        mExoPlayer = null;
    }

    @Override
    public boolean isPlaying() {
        // Follows mPlayerState rather than ExoPlayer's own state, so it is true only in state 2.
        return mPlayerState == 2;
    }

    @Override
    public void setSpeed(float speed) {
        mExoPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1f));
    }

    @Override
    public float getSpeed() {
        return mExoPlayer.getPlaybackParameters().speed;
    }

    @Override
    public void setVolume(float volume) {
        // Remembered so that setMute(false) restores it: setVolume(0.4f), then setMute(true), then
        // setMute(false) ends at 0.4.
        mVolume = volume;
        mExoPlayer.setVolume(volume);
    }

    @Override
    public float getVolume() {
        // Returns the player's actual volume, so it is 0 while muted.
        return mExoPlayer.getVolume();
    }

    @Override
    public void setMute(boolean mute) {
        mExoPlayer.setVolume(mute ? 0 : mVolume);
    }

    @Override
    public void seekTo(long position) {
        mExoPlayer.seekTo(position);
    }

    @Override
    public void setVideoScaleMode(int mode) {
        mExoPlayer.setVideoScalingMode(mode);
    }

    @Override
    public long getCurrentPosition() {
        return mExoPlayer.getCurrentPosition();
    }

    /**
     * The duration in ms, 0 while unknown.
     */
    @Override
    public long getDuration() {
        // ExoPlayer gives C.TIME_UNSET, a negative value, while the duration is unknown, and max
        // turns that into 0.
        return Math.max(0, mExoPlayer.getDuration());
    }

    boolean isHttpUrl(String url) {
        return url.matches("https?://.*");
    }

    boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * Run every second by ProgressUpdateRunnable: reports the progress, and onNetWorse once the
     * player has buffered for 5 ticks in a row while it should play.
     */
    void updateProgress() {
        // With no listener, nothing is reported and worseCount is left as it is, but the next tick
        // is still posted.
        if (mMediaEventListener != null) {
            mMediaEventListener.onPositionChanged((int) getCurrentPosition(), (int) mExoPlayer.getBufferedPosition(),
                    (int) getDuration());
            if (mExoPlayer.getPlayWhenReady() && mExoPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
                // Fires once per stall: ticks 1 to 4 only count, the 5th fires onNetWorse, and
                // later ticks go past 5 without firing again. A tick that is not buffering resets
                // the count to 0.
                if (++worseCount == 5) {
                    mMediaEventListener.onNetWorse();
                }
            } else {
                worseCount = 0;
            }
        }
        // Reposting itself keeps the one-second cycle running until release removes it.
        mHandler.postDelayed(mProgressUpdate, 1000);
    }

    @Override
    public void onCues(List<Cue> cues) {
        // Cues that arrive before a listener is set are dropped.
        if (mMediaEventListener != null) {
            mMediaEventListener.onSubtitlesCue(cues);
        }
    }
}
