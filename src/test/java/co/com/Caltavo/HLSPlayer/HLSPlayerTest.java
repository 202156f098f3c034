/*
 * Exercises HLSPlayer end to end inside a CompanionScreen, using PlayerTestSupport to start
 * playback of served paths and to advance or wait on the main looper. Views are found by their
 * position inside the video arrangement: child 1 of its first child is the poster and child 3 is
 * the subtitle text. Each test reads its results from those views, the window flags, the requested
 * orientation, the events the screen records, or the media player reached by reflection.
 */
package co.com.Caltavo.HLSPlayer;

import static co.com.Caltavo.HLSPlayer.PlayerTestSupport.advance;
import static co.com.Caltavo.HLSPlayer.PlayerTestSupport.play;
import static co.com.Caltavo.HLSPlayer.PlayerTestSupport.until;
import static co.com.Caltavo.HLSPlayer.PlayerTestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HLSPlayerTest {

    private static View layoutChild(CompanionScreen screen, int index) {
        // Indexes into the first child of the video arrangement's view, where the player lays out
        // its own views.
        return ((ViewGroup) ((ViewGroup) screen.video.getView()).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void subtitlesShowTheCueOfTheTimeSwitchAndHide() throws Exception {
        CompanionScreen screen = play("/live.m3u8", "/sub.srt");
        until(screen.player::IsPlaying);
        TextView subtitles = (TextView) layoutChild(screen, 3);
        // At 1.5 s the first cue of /sub.srt is expected to show; 2 s later, at 3.5 s, it has
        // ended and the text is empty.
        advance(1500);
        assertEquals("Hello", subtitles.getText().toString());
        advance(2000);
        assertEquals("", subtitles.getText().toString());
        // Changing the subtitle reloads the source, so the check waits until the new file's cue
        // appears.
        screen.player.SetSubtitle(url("/other.srt"));
        until(() -> subtitles.getText().toString().equals("Bonjour"));
        screen.player.HideSubtitles(true);
        assertEquals(View.INVISIBLE, subtitles.getVisibility());
    }

    @Test
    public void hideSubtitlesSetBeforeInitPlayerHolds() throws Exception {
        CompanionScreen screen = Robolectric.buildActivity(CompanionScreen.class).setup().get();
        // Although it is set before InitPlayer, the choice must still hide the subtitle view once
        // that view is created.
        screen.player.HideSubtitles(true);
        screen.player.InitPlayer(screen.video, screen.controller, screen.outside, url("/live.m3u8"), "");
        assertEquals(View.INVISIBLE, layoutChild(screen, 3).getVisibility());
    }

    @Test
    public void fullScreenClickTogglesAndManageStatusBarLeavesTheWindowFlags() throws Exception {
        CompanionScreen screen = play("/live.m3u8", "");
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The height is set before going full screen, so that after returning it can be compared
        // with dp2px of 120.
        screen.player.HeightVideo(120);
        // Full screen asks for landscape, hides the outside component and sets FLAG_FULLSCREEN.
        // Leaving it restores portrait, shows the outside component again, clears the flag and
        // puts back the 120 dp height.
        screen.player.FullScreenClick();
        assertTrue(screen.player.IsFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(View.GONE, screen.outside.getView().getVisibility());
        assertEquals(flags, screen.getWindow().getAttributes().flags & flags);
        screen.player.FullScreenClick();
        assertFalse(screen.player.IsFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(View.VISIBLE, screen.outside.getView().getVisibility());
        assertEquals(0, screen.getWindow().getAttributes().flags & flags);
        assertEquals(HLSPlayer.dp2px(screen, 120), screen.video.getView().getLayoutParams().height);
        // Each of the two toggles dispatches a FullScreen event with no arguments, which the
        // screen records as "FullScreen[]".
        assertEquals(2, screen.events.stream().filter("FullScreen[]"::equals).count());
        // With ManageStatusBar(true), going full screen is expected to leave FLAG_FULLSCREEN
        // unset.
        screen.player.ManageStatusBar(true);
        screen.player.FullScreenClick();
        assertEquals(0, screen.getWindow().getAttributes().flags & flags);
    }

    @Test
    public void stringForTimeShowsHoursOnlyWhenThereAreAny() throws Exception {
        CompanionScreen screen = play("/live.m3u8", "");
        // 65 000 ms is 1 min 5 s, shown without hours as "01:05"; 3 725 000 ms is 1 h 2 min 5 s,
        // shown as "1:02:05" with an unpadded hour.
        assertEquals("01:05", screen.player.StringForTime(65_000));
        assertEquals("1:02:05", screen.player.StringForTime(3_725_000));
    }

    @Test
    public void posterShowsUntilPlayUrlWithNoPoster() throws Exception {
        CompanionScreen screen = Robolectric.buildActivity(CompanionScreen.class).setup().get();
        // The poster is set before InitPlayer and is expected to be shown once the views exist.
        screen.player.SetPoster(url("/poster.png"));
        screen.player.InitPlayer(screen.video, screen.controller, screen.outside, url("/live.m3u8"), "");
        ImageView poster = (ImageView) layoutChild(screen, 1);
        assertNotNull(poster.getDrawable());
        // Both an empty poster and one whose load fails are expected to leave the poster view with
        // no drawable after PlayUrl.
        screen.player.SetPoster("");
        screen.player.PlayUrl(url("/live.m3u8"), "");
        assertNull(poster.getDrawable());
        screen.player.SetPoster(url("/missing.png"));
        screen.player.PlayUrl(url("/live.m3u8"), "");
        assertNull(poster.getDrawable());
    }

    @Test
    public void aFailedLoadFiresOnErrorAndIsReported() throws Exception {
        CompanionScreen screen = play("/missing.m3u8", "");
        List<String> reported = new ArrayList<>();
        ExoMediaPlayer mediaPlayer = ReflectionHelpers.getField(screen.player, "mMediaPlayer");
        // The reporter is replaced on the live Config after playback has begun and before the
        // failure is awaited, and it is expected to receive the uri that failed.
        mediaPlayer.mConfig.setErrorReporter((uri, error) -> reported.add(uri));
        until(() -> screen.events.stream().anyMatch(event -> event.startsWith("OnError")));
        assertEquals(List.of(url("/missing.m3u8")), reported);
    }

    @Test
    public void demoKeySetsNothingUpInABuiltApp() {
        // Uses a plain Form rather than the ReplForm screen; here InitPlayer is expected to add no
        // views to the video arrangement and not to start playing.
        Form form = Robolectric.buildActivity(Form.class).setup().get();
        HVArrangement video = new HVArrangement(form);
        HVArrangement controller = new HVArrangement(new HVArrangement(form));
        HLSPlayer player = new HLSPlayer(form);
        player.InitPlayer(video, controller, new HVArrangement(form), "http://127.0.0.1:9/live.m3u8", "");
        assertEquals(0, ((ViewGroup) video.getView()).getChildCount());
        assertFalse(player.IsPlaying());
    }
}
