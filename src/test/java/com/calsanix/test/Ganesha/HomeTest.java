/*
 * Robolectric test of the home activity. It checks that ChannelList1 holds three channels as image
 * URL, name and language. It then checks that the list view shows one TextView per channel, with
 * name and language on two lines. Finally, fn7 of a new home$frame0 with an empty $img list must
 * throw on index 4.
 */
package com.calsanix.test.Ganesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void showsOneRowPerChannelThenFailsPastTheEnd() {
        home screen = Robolectric.buildActivity(home.class).setup().get();
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("https://example.com/img/news1.png", "News One", "LANGUAGE: English"),
                Arrays.asList("https://example.com/img/music2.png", "Music Two", "LANGUAGE: Hindi"),
                Arrays.asList("https://example.com/img/sports3.png", "Sports Three", "LANGUAGE: Tamil"));
        assertEquals(expected, screen.ChannelList1.Items());
        LinearLayout rows = (LinearLayout) screen.ChannelList1.getView();
        assertEquals(3, rows.getChildCount());
        assertEquals("Music Two\nLANGUAGE: Hindi", ((TextView) rows.getChildAt(1)).getText().toString());

        // With $img empty, selecting item 4 lies past the end, and the error names the failed list
        // operation.
        home$frame0 frame = new home$frame0();
        frame.$img = new ArrayList<>();
        RuntimeException error = assertThrows(RuntimeException.class, () -> frame.fn7.apply1(4));
        assertTrue(error.getMessage().startsWith("Invalid list operation: Select list item"));
    }
}
