/* Stand-in for the Vungle SDK: video banner events. */
package com.vungle.publisher.banner;

public interface VBAdEventListener {
    void onAdStart();

    void onAdEnd();

    void onVideoEnd();
}
