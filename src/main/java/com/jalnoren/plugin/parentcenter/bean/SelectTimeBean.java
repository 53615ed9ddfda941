/*
 * Holds one option of the time picker.
 */
package com.jalnoren.plugin.parentcenter.bean;

/** One wake (type 0) or sleep (type 1) time option of SelectTimeActivity, by its index. */
public class SelectTimeBean {
    /**
     * All fields are final, so a changed check state means building a new instance.
     */
    private final int time_id;
    private final int type;
    private final boolean check;

    public SelectTimeBean(int time_id, int type, boolean check) {
        this.time_id = time_id;
        this.type = type;
        this.check = check;
    }
    public int getTime_id() { return time_id; }
    public int getType() { return type; }
    public boolean isCheck() { return check; }
}
