/*
 * Contract a wheel view calls to get its item count, a view for each index, which may reuse
 * convertView, and a drop-down view.
 */
package com.jalnoren.plugin.parentcenter.widget.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;

/** Base of the wheel adapters: the item count and the view of each item. */
public abstract class WheelAdapter {
    public abstract int getItemCount();

    public abstract View getView(int index, View convertView, ViewGroup parent);

    public abstract View getDropDownView(View convertView, ViewGroup parent);
}
