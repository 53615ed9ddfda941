/*
 * From the second child on, each added child gets a negative left margin of a third of its layout
 * width; e.g. a 90-pixel-wide child overlaps the one before by 30. This needs a fixed width,
 * because WRAP_CONTENT or MATCH_PARENT gives a margin of 0.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of avatars, each overlapping the one before by a third. */
public class PileLayout extends LinearLayout {

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(android.view.View child) {
        super.onViewAdded(child);
        if (getChildCount() > 1) {
            ((LayoutParams) child.getLayoutParams()).leftMargin = -child.getLayoutParams().width / 3;
        }
    }
}
