package com.jalnoren.plugin.babybusad;

/**
 * 广告系统使用的资源id，取自aapt生成的R
 */
public final class R {
    public static final class anim {
        public static final int slide_left_in = com.jalnoren.unity3dplayer.R.anim.slide_left_in;
        public static final int slide_left_out = com.jalnoren.unity3dplayer.R.anim.slide_left_out;
    }

    public static final class mipmap {
        public static final int bbad_vidoe_frame = com.jalnoren.unity3dplayer.R.mipmap.bbad_vidoe_frame;
        public static final int bbad_video_close_btn = com.jalnoren.unity3dplayer.R.mipmap.bbad_video_close_btn;
    }

    public static final class drawable {
        public static final int text_view_border = com.jalnoren.unity3dplayer.R.drawable.text_view_border;
    }

    public static final class color {
        public static final int text_bg = com.jalnoren.unity3dplayer.R.color.text_bg;
    }
}
