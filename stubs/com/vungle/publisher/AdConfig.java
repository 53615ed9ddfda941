/* Stand-in for the Vungle SDK (not served in this API by any registry): play settings. */
package com.vungle.publisher;

public class AdConfig {
    public boolean videoCanCrop;

    public void setVideoCanCrop(boolean crop) {
        videoCanCrop = crop;
    }
}
