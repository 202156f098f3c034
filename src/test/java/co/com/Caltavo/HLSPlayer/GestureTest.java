/*
 * Drives HLSPlayer's gestures with synthetic touches on the video surface of a CompanionScreen
 * that is already playing. event sends one MotionEvent and then idles the main looper, so
 * runnables posted by the touch handler, such as the gesture end, run before the next step. touch
 * builds a full press, move and release from event. The tests check the controller's auto-hide and
 * tap toggling, then the seek, brightness and volume drags and the donut that shows their level.
 */
package co.com.Caltavo.HLSPlayer;

import static co.com.Caltavo.HLSPlayer.PlayerTestSupport.play;
import static co.com.Caltavo.HLSPlayer.PlayerTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    private static void event(View surface, int action, float x, float y) {
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View surface, float x, float y, float toX, float toY) {
        event(surface, MotionEvent.ACTION_DOWN, x, y);
        // Without a move the touch never gets a type and is delivered as a tap.
        if (toX != x || toY != y) {
            event(surface, MotionEvent.ACTION_MOVE, toX, toY);
        }
        event(surface, MotionEvent.ACTION_UP, toX, toY);
    }

    private static CompanionScreen playing(int hideControlerTime) throws Exception {
        CompanionScreen screen = play("/live.m3u8", "");
        // The hide time is set before waiting for playback, so the controller's timer uses it from
        // the start.
        screen.player.HideControlerTime(hideControlerTime);
        until(screen.player::IsPlaying);
        return screen;
    }

    @Test
    public void theControllerHidesItselfAfterPlayStartsAndTapsToggleIt() throws Exception {
        CompanionScreen screen = playing(50);
        View controller = screen.controller.getView();
        until(() -> controller.getVisibility() == View.GONE);
        View surface = screen.player.mSurfaceView;
        // After the two taps the controller is expected to be visible, and the 50 ms hide time
        // then hides it again.
        touch(surface, 5, 5, 5, 5);
        touch(surface, 5, 5, 5, 5);
        assertEquals(View.VISIBLE, controller.getVisibility());
        until(() -> controller.getVisibility() == View.GONE);
    }

    @Test
    public void dragsSeekAndSetBrightnessAndVolumeShownByTheDonut() throws Exception {
        CompanionScreen screen = playing(2500);
        HLSPlayer player = screen.player;
        View surface = player.mSurfaceView;
        float w = surface.getWidth();
        float h = surface.getHeight();

        // A sideways drag of half the width, from x 1 to 1 + w/2, is a share of 0.5 and is
        // expected to seek to 2500 ms, within 100 ms.
        touch(surface, 1, h / 2, 1 + w / 2, h / 2);
        assertEquals(2500, player.GetCurrentPosition(), 100);

        WindowManager.LayoutParams attributes = screen.getWindow().getAttributes();
        attributes.screenBrightness = 0;
        screen.getWindow().setAttributes(attributes);
        player.TextBrightness("Light");
        // Starting at h - 1 and moving to h/2 - 1 is an upward drag of exactly h/2 on the left
        // half, a level of 0.5. The assertions expect this to show 49 on the donut and to set a
        // brightness of 127/255 from a start of 0.
        event(surface, MotionEvent.ACTION_DOWN, 1, h - 1);
        event(surface, MotionEvent.ACTION_MOVE, 1, h / 2 - 1);
        DonutProgress donut = player.donutProgress;
        assertEquals(View.VISIBLE, donut.getVisibility());
        assertEquals("Light", ReflectionHelpers.getField(donut, "innerBottomText"));
        assertEquals(49, (int) ReflectionHelpers.getField(donut, "progress"));
        assertEquals(127 / 255f, screen.getWindow().getAttributes().screenBrightness, 0.001);
        // The release is sent only after the checks, so the donut is still shown while they run.
        event(surface, MotionEvent.ACTION_UP, 1, h / 2 - 1);

        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // The same upward half-height drag on the right half, starting from a silenced stream, is
        // expected to set the volume to half the maximum. The donut should be hidden once the
        // posted gesture end has run.
        touch(surface, w - 1, h - 1, w - 1, h / 2 - 1);
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Volume", ReflectionHelpers.getField(donut, "innerBottomText"));
        assertEquals(View.INVISIBLE, donut.getVisibility());
    }
}
