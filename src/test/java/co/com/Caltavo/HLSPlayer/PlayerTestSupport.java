/*
 * Holds fixed files in memory and serves them through the JDK's com.sun.net.httpserver, which
 * url() starts on a free local port the first time it is called. play() builds a companion screen
 * and points its player at URLs from that server. until() then polls in real time while loads
 * finish on their own thread, and advance() moves the looper clock for timed steps.
 */
package co.com.Caltavo.HLSPlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * A server on 127.0.0.1 with a 10 s and a 4 s playlist, two SubRip files and a poster (anything else is a
 * 404), a companion screen playing from it, and the main looper run while loads go on in the
 * background.
 */
final class PlayerTestSupport {
    /**
     * Null until the first url() call and never stopped, so one server and port serve every later
     * test in the JVM.
     */
    private static HttpServer server;

    static String url(String path) throws IOException {
        if (server == null) {
            Map<String, byte[]> files = new HashMap<>();
            // The EXTINF lengths 4.0 + 4.0 + 2.0 give the 10000 ms duration the tests expect;
            // /short.m3u8 has one 4.0 s segment, giving 4000.
            files.put("/live.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\na.ts\n"
                    + "#EXTINF:4.0,\nb.ts\n#EXTINF:2.0,\nc.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
            files.put("/short.m3u8", "#EXTM3U\n#EXTINF:4.0,\na.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
            // Cues run from 1 to 3 s and from 5 to 6.5 s.
            files.put("/sub.srt", ("1\n00:00:01,000 --> 00:00:03,000\nHello\n\n"
                    + "2\n00:00:05,000 --> 00:00:06,500\nWorld\n").getBytes(StandardCharsets.UTF_8));
            files.put("/other.srt", "1\n00:00:00,000 --> 00:00:09,000\nBonjour\n".getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            files.put("/poster.png", png.toByteArray());
            // Port 0 lets the system pick a free port, read back through getAddress() when each
            // URL is built.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = files.get(exchange.getRequestURI().getPath());
                // A length of -1 tells HttpServer there is no body, so a 404 goes out with headers
                // only.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A companion screen whose player has started the stream at path, subtitles from srtPath. */
    static CompanionScreen play(String path, String srtPath) throws IOException {
        CompanionScreen screen = Robolectric.buildActivity(CompanionScreen.class).setup().get();
        screen.player.InitPlayer(screen.video, screen.controller, screen.outside, url(path),
                srtPath.isEmpty() ? "" : url(srtPath));
        return screen;
    }

    /** Runs the main looper, with real time for background loads, until done holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep give background loads about 5 s of real time; idle()
        // runs what they posted without moving the looper clock.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the calling test when the condition never held.
        assertTrue(done.getAsBoolean());
    }

    /** Advances the main looper's clock by ms. */
    static void advance(long ms) {
        // idleFor moves Robolectric's clock and runs whatever comes due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
