/*
 * Supplies a wheel's item count and the text at each index.
 */
package com.jalnoren.plugin.parentcenter.widget.wheelview;

/** The items a wheel shows. */
public interface WheelDataProvider {
    int getItemCount();

    CharSequence getItemText(int index);
}
