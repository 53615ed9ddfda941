/*
 * Contract for fetching activity boons; void, so results arrive through a callback.
 */
package com.jalnoren.plugin.parentcenter.ui.model;

public interface BoonModel {
    void getActivityBoon();
}
