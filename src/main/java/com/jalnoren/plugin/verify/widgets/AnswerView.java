/*
 * Shows one answer choice as an image. On the first tap it dims to half opacity, reports its
 * correctness to a callback and ignores further taps until reset. It owns any bitmap it decoded
 * from a path and frees it when the image changes.
 */
package com.jalnoren.plugin.verify.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.util.BitmapUtil;

/**
 * 答案图片：点中后变暗并回调一次，直到 reset
 */
public class AnswerView extends ImageView implements View.OnClickListener {

    public interface SelectCallback {
        void onAnswerSelected(boolean isRight);
    }

    private boolean isRight;
    private boolean selected;
    private boolean clickEnabled = true;
    private SelectCallback selectCallback;
    private Bitmap bitmap;

    public AnswerView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener(this);
    }

    public void setIsRight(boolean isRight) {
        this.isRight = isRight;
    }

    /**
     * 广告题库图片，读不到时交给 listener 结束界面
     */
    public void setImageWithPath(String path, VerifyActivity.OnFinishListener listener) {
        // Frees the previous decoded bitmap first; after a failed decode the view holds no bitmap
        // and the listener ends the screen.
        recycle();
        bitmap = BitmapUtil.decodeFile(path);
        if (bitmap == null) {
            listener.onFinish();
        } else {
            setImageBitmap(bitmap);
        }
    }

    public void setImageWithResource(int resId) {
        recycle();
        setImageResource(resId);
    }

    public void reset() {
        selected = false;
        setAlpha(1f);
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void recycle() {
        // Only bitmaps decoded here are recycled, not resource images; the view is cleared first
        // so it never draws a recycled bitmap.
        if (bitmap != null) {
            setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Disabled clicks and repeat taps are dropped, so the callback fires at most once per
        // reset.
        if (!clickEnabled || selected) {
            return;
        }
        selected = true;
        setAlpha(0.5f);
        if (selectCallback != null) {
            selectCallback.onAnswerSelected(isRight);
        }
    }
}
