/*
 * Carries the id of an ad whose video finished playing.
 */
package com.jalnoren.plugin.parentcenter.event;

/** EventBus event: the ad video of this activity/ad id was played. */
public class ActivityClickEvent {
    /**
     * Public and mutable; the constructor is the only place shown that sets it.
     */
    public String id;

    public ActivityClickEvent(String id) {
        this.id = id;
    }
}
