/* Stand-in for the Tencent GDT ad SDK: one native ad. */
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    String getImgUrl();

    void onExposured(View view);

    void onClicked(View view);
}
