/*
 * A RelativeLayout that inflates a fixed ad-frame layout into itself on construction and, unless
 * the App singleton reports portrait, sets a frame background. The show, hide, close, loaded,
 * result and detach methods are empty, so calling them does nothing unless a subclass overrides
 * them.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.pluginbase.R;

/**
 * 描述：广告显示容器
 * <p>
 * <br> ViewGroup
 */
public class AdFrameLayout extends RelativeLayout {
    public AdFrameLayout(Context context) {
        super(context);
        inflateFrame(context);
    }

    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateFrame(context);
    }

    public AdFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateFrame(context);
    }

    /**
     * Inflating with this view as parent attaches the layout's children directly to it. Portrait
     * frames keep only what the layout itself supplies.
     */
    private void inflateFrame(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bb_bbad_frame_view, this);
        if (!App.getInstance().isPortrait) {
            setBackgroundResource(R.Drawable2.use_ad_video_frame);
        }
    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onClose() {

    }

    public void onLoaded() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onDetach() {

    }

}
