// The companion's part, done by hand: App Inventor's companion is not served, so this ReplForm
// screen lays out what HLSPlayer is given (a video arrangement, a controller in a parent of its
// own, an outside component), names the device's networks as a device names them, creates the
// HLSPlayer and keeps and prints every event it dispatches.
package co.com.Caltavo.HLSPlayer;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompanionScreen extends ReplForm {
    /**
     * Every dispatched event in order, as the text built in dispatchEvent; tests search it for
     * entries such as "FullScreen[]".
     */
    public final List<String> events = new ArrayList<>();
    public HVArrangement video;
    public HVArrangement controller;
    public HVArrangement outside;
    public HLSPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Renames every network the device reports: wifi types become "WIFI" and all others
        // "MOBILE". The name is written straight into the private mTypeName field, so getTypeName
        // returns it.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        video = new HVArrangement(this);
        // The controller arrangement is made inside another arrangement, so it has a parent of its
        // own apart from the screen.
        controller = new HVArrangement(new HVArrangement(this));
        outside = new HVArrangement(this);
        player = new HLSPlayer(this);
    }

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        // The event name followed by its arguments in brackets; an event with no arguments is
        // recorded as "FullScreen[]".
        String event = eventName + Arrays.toString(args);
        events.add(event);
        System.out.println(event);
        // Every event is reported as handled.
        return true;
    }
}
