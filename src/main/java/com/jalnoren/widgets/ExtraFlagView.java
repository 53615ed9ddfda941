/*
 * A BaseView subclass holding a boolean flag that starts true and is changed through setExtra;
 * every constructor passes straight through to BaseView.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ExtraFlagView extends BaseView {

    private boolean extra = true;

    public ExtraFlagView(Context context) {
        super(context);
    }

    public ExtraFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraFlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExtra(boolean extra) {
        this.extra = extra;
    }

}
