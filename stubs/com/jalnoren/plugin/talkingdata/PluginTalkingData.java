/* Stand-in for the TalkingData analytics plugin. */
package com.jalnoren.plugin.talkingdata;

import com.jalnoren.lifecycle.BasePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TalkingData analytics SDK: records each event in {@link #events}.
 */
public class PluginTalkingData extends BasePlugin {

    public static final List<String> events = new ArrayList<String>();

    public void trackBeginTD(String page) {
        events.add("begin " + page);
    }

    public void trackEndTD(String page) {
        events.add("end " + page);
    }

    public void sendEventTD(String eventId, String label) {
        events.add(eventId + " " + label);
    }

    public void sendDurationTD(String eventId, String label, Integer duration) {
        events.add(eventId + " " + label + " " + duration);
    }
}
