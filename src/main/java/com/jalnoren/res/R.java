package com.jalnoren.res;

/**
 * 资源id表，数值同pluginbase.R
 */
public final class R {
    public static final class string {
        public static final int bb_downloading = com.jalnoren.pluginbase.R.string.bb_downloading;
        public static final int bb_ready_to_download = com.jalnoren.pluginbase.R.string.bb_ready_to_download;
    }
}
