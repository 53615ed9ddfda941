/*
 * RadioButton that draws a red-dot bitmap on top of its normal content whenever hasReddot is set.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;

/**
 * 带红点的radioButton
 */
public class ReddotRadioButton extends RadioButton {
    private Paint paint = new Paint();
    private boolean hasReddot = false;

    public ReddotRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasReddot) {
            int width = getWidth();
            int height = getHeight();
            paint.setAntiAlias(true);
            // The bitmap is decoded from resources again on every draw while the dot is shown.
            Bitmap reddotbitMap = BitmapFactory.decodeResource(getResources(), ResourceIds.LayoutResources.iv_reddot);
            // The bitmap's top-left corner sits 15dp, converted by ParentCenterUtils.dp2px, right
            // of the horizontal centre and at three quarters of the height: for a 200x80 view, x
            // is 100 plus 15dp and y is 60.
            canvas.drawBitmap(reddotbitMap,
                    width / 2f + ParentCenterUtils.dp2px(getContext(), 15.0F), height * 3 / 4f, paint);
        }
    }

    public boolean isHasReddot() {
        return hasReddot;
    }

    public void setHasReddot(boolean hasReddot) {
        this.hasReddot = hasReddot;
        // Triggers a redraw so the dot appears or disappears at once.
        invalidate();
    }
}
