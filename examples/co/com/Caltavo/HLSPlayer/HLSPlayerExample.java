// Starts HLSPlayer as the companion does: run by README's command, kept out of the test run.
// mvn -q test -Dtest=HLSPlayerExample -Durl=<HLS playlist URL> [-Dsrt=<SubRip URL>] [-Dseconds=N]
package co.com.Caltavo.HLSPlayer;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HLSPlayerExample {
    @Test
    public void run() throws InterruptedException {
        // setup runs onCreate, so the screen's arrangements and player exist before InitPlayer is
        // called.
        CompanionScreen screen = Robolectric.buildActivity(CompanionScreen.class).setup().get();
        HLSPlayer player = screen.player;
        player.InitPlayer(screen.video, screen.controller, screen.outside,
                System.getProperty("url"), System.getProperty("srt", ""));
        // Ten ticks per second, so the default of 5 seconds gives 50 ticks. Each tick sleeps 100
        // ms of real time for loading off the main thread, then runs 100 ms of main-looper work
        // such as the progress updates.
        for (int tick = 0; tick < 10 * Integer.getInteger("seconds", 5); tick++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        System.out.println("GetDuration " + player.GetDuration() + ", GetCurrentPosition "
                + player.GetCurrentPosition() + ", IsPlaying " + player.IsPlaying());
    }
}
