/*
 * Behaves exactly like SeekBar; this class adds only the two-argument constructor that layout
 * inflation uses.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The seek bar of the use-length steps (15/30/45/60 minutes). */
public class ProgressView extends SeekBar {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
