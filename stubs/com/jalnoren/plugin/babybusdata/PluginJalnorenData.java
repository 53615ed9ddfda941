/* Stand-in for the maker's statistics SDK plugin. */
package com.jalnoren.plugin.babybusdata;

import com.jalnoren.lifecycle.BasePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's own statistics SDK: records the time and level events in
 * {@link #events}.
 */
public class PluginJalnorenData extends BasePlugin {

    public static final List<String> events = new ArrayList<String>();

    public void sendEvent4Time(String name, String startTime, String endTime) {
        events.add(name + " " + startTime + " " + endTime);
    }

    public void sendEvent4Level(Integer level) {
        events.add("level " + level);
    }
}
