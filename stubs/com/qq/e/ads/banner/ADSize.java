/* Stand-in for the Tencent GDT ad SDK (not served by any registry): banner sizes. */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
