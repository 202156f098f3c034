/*
 * Robolectric tests that drive CompanionScreen's player against PlayerTestSupport's local server
 * and check both the event strings the screen records and the player's getters. An event string
 * such as "OnReady[0, 10000]" carries a position and a duration in ms. Loads run on a background
 * thread and only report once the main looper runs, so each step that waits on a load uses
 * until(). advance() moves the looper clock that the player's position follows. Each test makes
 * its own screen, and most begin from playing(), where /live.m3u8 is already running with
 * subtitles.
 */
package co.com.Caltavo.HLSPlayer;

import static co.com.Caltavo.HLSPlayer.PlayerTestSupport.advance;
import static co.com.Caltavo.HLSPlayer.PlayerTestSupport.play;
import static co.com.Caltavo.HLSPlayer.PlayerTestSupport.until;
import static co.com.Caltavo.HLSPlayer.PlayerTestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {

    /** The screen's events, OnPositionChanged left out. */
    private static List<String> events(CompanionScreen screen) {
        // Position events keep arriving as the clock moves (the first test sees one after 1000
        // ms), so dropping them keeps the expected lists the same however far the looper ran.
        return screen.events.stream().filter(e -> !e.startsWith("OnPositionChanged")).collect(Collectors.toList());
    }

    /**
     * Throws IndexOutOfBoundsException when no event other than a position event has been
     * recorded.
     */
    private static String last(CompanionScreen screen) {
        List<String> events = events(screen);
        return events.get(events.size() - 1);
    }

    /**
     * Fails through until() if playback has not started after about 5 s of real time.
     */
    private static CompanionScreen playing() throws Exception {
        CompanionScreen screen = play("/live.m3u8", "/sub.srt");
        until(screen.player::IsPlaying);
        return screen;
    }

    @Test
    public void initPlayerBuffersThenIsReadyWithThePlaylistDurationAndPlays() throws Exception {
        CompanionScreen screen = playing();
        assertEquals(List.of("OnBuffering[]", "OnReady[0, 10000]", "OnPlay[]"), events(screen));

        // Starting a second stream on the same screen appends a new buffering, ready and play run,
        // with duration 4000 because /short.m3u8 has one 4.0 s segment.
        screen.player.InitPlayer(screen.video, screen.controller, screen.outside, url("/short.m3u8"), "");
        until(() -> events(screen).size() == 6);
        assertEquals(List.of("OnBuffering[]", "OnReady[0, 4000]", "OnPlay[]"), events(screen).subList(3, 6));
        // The video view ends with two children and the controller last, so re-initialising leaves
        // the controller drawn over the other child.
        ViewGroup video = (ViewGroup) screen.video.getView();
        assertEquals(2, video.getChildCount());
        assertEquals(screen.controller.getView(), video.getChildAt(1));
        // Counts the raw list, OnPositionChanged included, so exactly one new event after 1000 ms
        // shows that only one player still reports positions.
        int before = screen.events.size();
        advance(1000);
        assertEquals(1, screen.events.size() - before); // the new player's OnPositionChanged alone
    }

    @Test
    public void playUrlSwitchesAndAFailedLoadIsNotRetried() throws Exception {
        CompanionScreen screen = playing();
        advance(3000);
        // The surface is hidden at once, before the failing load reports back.
        screen.player.PlayUrl(url("/missing.m3u8"), "");
        assertEquals(View.INVISIBLE, screen.player.mSurfaceView.getVisibility());
        // The server answers an unknown path with 404, which reaches the screen as a
        // FileNotFoundException in the OnError text.
        until(() -> last(screen).startsWith("OnError[java.io.FileNotFoundException"));
        // With the error still last after 5000 ms more, no retry was started.
        advance(5000);
        assertTrue(last(screen).startsWith("OnError"));
        assertFalse(screen.player.IsPlaying());
        screen.player.PlayUrl(url("/live.m3u8"), "");
        until(screen.player::IsPlaying);
        // Indices 5 to 7 assume the failed switch left exactly two events at 3 and 4, the last
        // being the OnError.
        assertEquals(List.of("OnBuffering[]", "OnReady[0, 10000]", "OnPlay[]"), events(screen).subList(5, 8));
    }

    @Test
    public void pauseResumeAndStopWhichIsNotRetriedAndResumesWhereItStopped() throws Exception {
        CompanionScreen screen = playing();
        screen.player.Pause();
        assertFalse(screen.player.IsPlaying());
        assertEquals("OnPause[]", last(screen));
        // While paused for 1000 ms the position stays at 0, so after Resume and 2000 ms of
        // playing, Stop happens at 2000.
        advance(1000);
        screen.player.Resume();
        assertTrue(screen.player.IsPlaying());
        assertEquals("OnPlay[]", last(screen));
        advance(2000);
        screen.player.Stop();
        assertFalse(screen.player.IsPlaying());
        // OnPlay still being last 3000 ms after Stop shows that Stop recorded nothing and nothing
        // was reloaded.
        advance(3000);
        assertEquals("OnPlay[]", last(screen));
        // Resume after Stop prepares again, and the OnReady just before the final OnPlay reports
        // 2000, where Stop happened.
        screen.player.Resume();
        until(screen.player::IsPlaying);
        assertEquals("OnReady[2000, 10000]", events(screen).get(events(screen).size() - 2));
    }

    @Test
    public void seekToTheEndCompletesAndResetsTheResumePosition() throws Exception {
        CompanionScreen screen = playing();
        assertEquals(10000, screen.player.GetDuration());
        // From 8000, 1000 ms of playing gives 9000; 1500 ms more would pass 10000, so the position
        // is held at the duration and the end is reported as OnComplete.
        screen.player.SeekTo(8000);
        advance(1000);
        assertEquals(9000, screen.player.GetCurrentPosition());
        advance(1500);
        assertEquals("OnComplete[]", last(screen));
        assertFalse(screen.player.IsPlaying());
        // After completion, Resume restarts from 0 rather than from 10000.
        screen.player.Resume();
        until(screen.player::IsPlaying);
        assertEquals(0, screen.player.GetCurrentPosition());
    }

    @Test
    public void speedVolumeMuteAndScaleMode() throws Exception {
        CompanionScreen screen = playing();
        // At speed 2, 1000 ms of clock moves the position from 0 to 2000.
        screen.player.SetSpeed(2);
        assertEquals(2, screen.player.GetSpeed(), 0);
        advance(1000);
        assertEquals(2000, screen.player.GetCurrentPosition());
        screen.player.SetVolume(0.5f);
        // Mute reports volume 0 but keeps 0.5, which Mute(false) brings back.
        screen.player.Mute(true);
        assertEquals(0, screen.player.GetVolume(), 0);
        screen.player.Mute(false);
        assertEquals(0.5f, screen.player.GetVolume(), 0);
        // Only checked not to stop playback.
        screen.player.VideoScaleMode(2);
        assertTrue(screen.player.IsPlaying());
    }

    @Test
    public void screenPausePausesUnlessPlayInBackgroundAndDestroyReleases() throws Exception {
        // Built here rather than through play() so the test holds the ActivityController and can
        // drive pause, resume, stop and destroy.
        ActivityController<CompanionScreen> controller = Robolectric.buildActivity(CompanionScreen.class).setup();
        CompanionScreen screen = controller.get();
        screen.player.InitPlayer(screen.video, screen.controller, screen.outside, url("/live.m3u8"), "");
        until(screen.player::IsPlaying);
        controller.pause();
        assertFalse(screen.player.IsPlaying());
        controller.resume();
        assertTrue(screen.player.IsPlaying());
        screen.player.PlayInBackground(true);
        controller.pause();
        assertTrue(screen.player.IsPlaying());
        // Destroying the activity releases the player, after which GetDuration reports 0.
        controller.stop().destroy();
        assertFalse(screen.player.IsPlaying());
        assertEquals(0, screen.player.GetDuration());
    }

    @Test
    public void focusLossAndARingingCallPauseAndResumeOnlyWhatWasPlaying() throws Exception {
        CompanionScreen screen = playing();
        // Robolectric's AudioManager shadow hands back the listener from the screen's last focus
        // request.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(
                (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // A loss pauses and a later gain resumes, but only when the loss was what paused playback;
        // after Pause, the gain leaves it paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(screen.player.IsPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(screen.player.IsPlaying());
        screen.player.Pause();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(screen.player.IsPlaying());

        screen.player.Resume();
        // A ringing call and the return to idle follow the same rule as focus loss and gain.
        call(screen, TelephonyManager.CALL_STATE_RINGING);
        assertFalse(screen.player.IsPlaying());
        call(screen, TelephonyManager.CALL_STATE_IDLE);
        assertTrue(screen.player.IsPlaying());
        screen.player.Pause();
        call(screen, TelephonyManager.CALL_STATE_RINGING);
        call(screen, TelephonyManager.CALL_STATE_IDLE);
        assertFalse(screen.player.IsPlaying());
    }

    /**
     * Sets the shadow's call state, broadcasts the change and idles the main looper so the
     * screen's receiver has run before the caller asserts.
     */
    private static void call(CompanionScreen screen, int state) {
        shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        screen.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
