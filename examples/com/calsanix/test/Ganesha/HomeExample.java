// Starts the screen home as Android does and prints its rows: run by README's command, kept out
// of the test run. mvn -q test -Dtest=HomeExample
package com.calsanix.test.Ganesha;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeExample {
    @Test
    public void run() {
        // setup runs onCreate, which fills ChannelList1 before the rows are read.
        home screen = Robolectric.buildActivity(home.class).setup().get();
        // Prints one line per entry of Items(), in the order the entries were added.
        for (List<?> row : screen.ChannelList1.Items()) {
            System.out.println(row);
        }
    }
}
