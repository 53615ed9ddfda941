/*
 * Groups the app R ids the verify screens use into drawable, raw and anim classes, so that code
 * refers to them through one place.
 */
package com.jalnoren.plugin.verify;

import com.jalnoren.unity3dplayer.R;

/**
 * 解锁插件用到的资源
 */
public final class VerifyResources {
    /**
     * Ids for the background, the close and refresh buttons, and three title images.
     */
    public static final class drawable {
        public static final int bg_verify = R.drawable.bg_verify;
        public static final int btn_close_verify = R.drawable.btn_close_verify;
        public static final int btn_refresh = R.drawable.btn_refresh;
        public static final int title1 = R.drawable.title1;
        public static final int title2 = R.drawable.title2;
        public static final int title3 = R.drawable.title3;
    }

    public static final class raw {
        public static final int data = R.raw.data;
        public static final int unlock_click = R.raw.unlock_click;
        public static final int unlock_refresh = R.raw.unlock_refresh;
        public static final int unlock_right = R.raw.unlock_right;
        public static final int unlock_wrong = R.raw.unlock_wrong;
        public static final int nowifi_mv = R.raw.nowifi_mv;
        public static final int nowifi_zh = R.raw.nowifi_zh;
    }

    public static final class anim {
        /**
         * Used by PluginVerify for the launch transition of the verify screen.
         */
        public static final int fade_in = R.anim.fade_in;
        public static final int fade_out = R.anim.fade_out;
    }
}
