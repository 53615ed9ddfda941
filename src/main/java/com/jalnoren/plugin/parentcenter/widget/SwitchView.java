/*
 * A coloured View that acts as a switch: when opened the background is blue, when closed it is
 * grey. Without a listener a tap flips the state itself; with a listener the tap only asks, and
 * the state stays as it is until toggleSwitch or setOpened is called.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch: a tap asks the listener to turn it on or off; the listener calls toggleSwitch. */
public class SwitchView extends View implements View.OnClickListener {
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Starts closed, with the grey background.
        setOpened(false);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        setBackgroundColor(opened ? 0xff3c9be6 : 0xffbbbbbb);
    }

    /**
     * Same effect as setOpened.
     */
    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            setOpened(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
