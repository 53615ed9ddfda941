/*
 * View subclass that adds nothing beyond the three standard constructors, so it can be inflated
 * from XML with or without a style attribute.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 基础View
 */
public class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
