/*
 * Banner button that shows one of two bitmaps for sound on or off and forwards volume and
 * sound-enabled changes to an AudioHelper. The button counts as audible only when its cached flag
 * is set and the helper reports a volume above zero, and each change calls refreshImage so the
 * bitmap follows that state.
 */
package com.vungle.publisher.display.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.vungle.publisher.BannerButton;
import com.vungle.publisher.MuteEvent;
import com.vungle.publisher.device.AudioHelper;
import com.vungle.publisher.event.EventBus;
import com.vungle.publisher.util.ViewUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class BannerMuteButton extends BannerButton {

    @Singleton
    public static class Factory {

        @Inject
        Context context;

        @Inject
        ViewUtils viewUtils;

        @Inject
        AudioHelper audioHelper;

        @Inject
        EventBus eventBus;
    }

    Bitmap soundOffBitmap;

    Bitmap soundOnBitmap;

    AudioHelper audioHelper;

    EventBus eventBus;

    boolean soundEnabled;

    private BannerMuteButton(Context context) {
        super(context);
    }

    final boolean isAudible() {
        // A button with sound enabled but volume 0 still counts as not audible and shows the
        // sound-off bitmap.
        return soundEnabled && audioHelper.getVolume() > 0;
    }

    final void setAndCacheSoundEnabled(boolean isSoundEnabled) {
        // Stored before setSoundEnabled so that refreshImage, through isAudible, already sees the
        // new value.
        soundEnabled = isSoundEnabled;

        setSoundEnabled(isSoundEnabled);
    }

    final void setSoundEnabled(boolean isSoundEnabled) {
        audioHelper.setSoundEnabled(isSoundEnabled);
        refreshImage();
    }

    final void refreshImage() {
        setImageBitmap(isAudible() ? soundOnBitmap : soundOffBitmap);
    }

    final void setVolume(int volume) {
        audioHelper.setVolume(volume);
        refreshImage();
    }

    /**
     * Posts a MuteEvent carrying the negation of the argument.
     */
    final void postMuteEvent(boolean mute) {
        if (mute) {
            eventBus.post(new MuteEvent(false));
        } else {
            eventBus.post(new MuteEvent(true));
        }
    }
}
