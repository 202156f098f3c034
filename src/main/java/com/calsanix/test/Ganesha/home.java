/*
 * Builds the screen home on App Inventor's runtime. onCreate registers the form with the runtime,
 * creates the channel data and list components, and defines four empty global lists. Then, for
 * each channel number, it runs home$frame0's populateLists followed by the frame's fn7. The Lit
 * constants hold the symbol names and argument-type lists those calls use, and the frame's $img
 * list is set before any procedure runs.
 */
package com.calsanix.test.Ganesha;

import android.os.Bundle;

import com.google.appinventor.components.runtime.ChannelData;
import com.google.appinventor.components.runtime.ChannelList;
import com.google.appinventor.components.runtime.Form;
import com.google.youngandroid.runtime;

import gnu.lists.LList;

import java.util.ArrayList;

/**
 * The screen home: on start, one entry per channel of ChannelData1 in ChannelList1, built by
 * home$frame0. home$frame1 reads its own copies of the argument types and is not used.
 */
public class home extends Form {
    // Symbols: the globals, the components and their methods, the variables number and img.
    static final String Lit4 = "name", Lit13 = "link", Lit5 = "image", Lit18 = "language";
    static final String Lit21 = "names", Lit25 = "links", Lit29 = "images", Lit33 = "languages";
    static final String Lit7 = "ChannelData1", Lit9 = "Get", Lit42 = "ChannelList1", Lit43 = "AddItem";
    static final String Lit10 = "number", Lit39 = "img";
    // Argument types of each call.
    static final LList Lit11 = LList.list2("text", "number"), Lit14 = Lit11, Lit16 = Lit11, Lit19 = Lit11,
            Lit51 = Lit11, Lit53 = Lit11, Lit55 = Lit11, Lit57 = Lit11;
    /**
     * As with Lit11, every name in a group refers to the same list object; for example, Lit15 and
     * Lit58 are both Lit12.
     */
    static final LList Lit12 = LList.list1("any"), Lit15 = Lit12, Lit17 = Lit12, Lit20 = Lit12,
            Lit52 = Lit12, Lit54 = Lit12, Lit56 = Lit12, Lit58 = Lit12;
    static final LList Lit22 = LList.list3("text", "text", "text"), Lit23 = Lit22, Lit26 = Lit22,
            Lit27 = Lit22, Lit30 = Lit22, Lit31 = Lit22, Lit34 = Lit22, Lit35 = Lit22, Lit59 = Lit22,
            Lit60 = Lit22, Lit62 = Lit22, Lit63 = Lit22, Lit65 = Lit22, Lit66 = Lit22, Lit68 = Lit22,
            Lit69 = Lit22;
    static final LList Lit24 = LList.list2("list", "any"), Lit28 = Lit24, Lit32 = Lit24, Lit36 = Lit24,
            Lit41 = Lit24, Lit61 = Lit24, Lit64 = Lit24, Lit67 = Lit24, Lit70 = Lit24, Lit72 = Lit24;
    static final LList Lit40 = LList.list2("list", "number"), Lit44 = Lit40, Lit45 = Lit40, Lit46 = Lit40,
            Lit71 = Lit40, Lit73 = Lit40, Lit74 = Lit40, Lit75 = Lit40;
    static final LList Lit47 = LList.list2("text", "text"), Lit76 = Lit47;
    static final LList Lit48 = LList.list3("any", "any", "any"), Lit77 = Lit48;
    static final LList Lit49 = LList.list1("list"), Lit78 = Lit49;

    public ChannelData ChannelData1;
    public ChannelList ChannelList1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any component is created, so runtime calls made while building see this form
        // as the current one.
        runtime.$Stthis$Mnform$St = this;
        home$frame0 frame = new home$frame0();
        // Starts empty on each creation of the screen, before any procedure of the frame runs.
        frame.$img = new ArrayList<>();
        try {
            ChannelData1 = new ChannelData(this);
            ChannelList1 = new ChannelList(this);
            // The globals names, links, images and languages start as empty lists and exist before
            // the first populateLists call.
            for (String list : new String[] {Lit21, Lit25, Lit29, Lit33}) {
                runtime.addGlobalVarToCurrentFormEnvironment(list, new ArrayList<>());
            }
            // Channel numbers are 1-based and include Count(): with a Count() of 3 the loop runs
            // for 1, 2 and 3, and with 0 it adds nothing.
            for (int number = 1; number <= ChannelData1.Count(); number++) {
                home$frame0.populateLists(number);
                frame.fn7.apply1(number);
            }
        } catch (Throwable e) {
            // The procedures may throw any Throwable, so it is wrapped in an unchecked exception
            // that onCreate can throw, and the screen then fails to start.
            throw new RuntimeException(e);
        }
    }
}
