/*
 * Screen callbacks for rest settings: the initial values, the saved values, the sync outcome, and
 * requests to change the wake or sleep time.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface RestSettingView {
    void showLoding();

    /** The save is over: ok, or not synced with the server for the reason info ("" = network). */
    void restSettingEnd(String info, boolean ok);

    void updateRestSettingInit(String night_state, String day_time, String night_time, String usetime);

    void updateRestSettingSuccess(String night_state, String day_time, String night_time, String usetime);

    void toChangeWeakTime();

    void toChangeSleepTime();
}
