/*
 * Click handler that enables sound if the button was not audible and disables it otherwise, lifts
 * a zero volume to 40% of the maximum when enabling, then posts a mute event.
 */
package com.vungle.publisher.display.view;

import android.view.View;

import com.vungle.log.Logger;

final class BannerMuteButtonClickListener implements View.OnClickListener {
    final BannerMuteButton.Factory factory;
    final BannerMuteButton muteButton;

    BannerMuteButtonClickListener(BannerMuteButton.Factory factory, BannerMuteButton muteButton) {
        this.factory = factory;
        this.muteButton = muteButton;
    }

    @Override
    public final void onClick(View v) {
        Logger.d("VungleAd", (this.muteButton.isAudible() ? "" : "un") + "mute clicked");

        BannerMuteButton bb = this.muteButton;

        boolean postMuteEvent = !bb.isAudible();
        bb.setAndCacheSoundEnabled(postMuteEvent);
        if (postMuteEvent && bb.audioHelper.getVolume() == 0) {
            // For example, a maximum of 15 gives 15 * 0.4f = 6.0, so volume 6.
            bb.setVolume((int) (bb.audioHelper.getMaxVolume() * 0.4f));
        }
        bb.postMuteEvent(postMuteEvent);
    }
}
