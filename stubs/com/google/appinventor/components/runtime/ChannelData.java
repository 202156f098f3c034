// Stand-in for the home screen's data component: the channels shipped in the asset channels.txt,
// one a line: name, link, image URL and language, tab-separated.
package com.google.appinventor.components.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChannelData extends AndroidNonvisibleComponent {
    private static final List<String> LISTS = Arrays.asList("namelist", "linklist", "imgurllist", "lanlist");
    private final List<String[]> channels = new ArrayList<>();

    public ChannelData(Form form) throws IOException {
        super(form);
        try (InputStream in = form.getAssets().open("channels.txt")) {
            for (String line : new String(in.readAllBytes()).split("\n")) {
                channels.add(line.split("\t"));
            }
        }
    }

    // The number-th item (from 1) of the list listName.
    public String Get(String listName, int number) {
        return channels.get(number - 1)[LISTS.indexOf(listName)];
    }

    public int Count() {
        return channels.size();
    }
}
