/*
 * Drives a banner ad placed inside the host app's own view hierarchy. prepareAd merges configs,
 * fetches an ad from AdManager and registers the event listeners. The showAdIfItVisible overloads,
 * for a plain frame, a ListView or a ScrollView, each choose which frame should hold the ad's
 * layout. On the first show, getAdLayout builds an AdPlayer, and the show methods move the layout
 * between the normal and float panels while starting or pausing playback. onResume, onPause and
 * onWindowFocusChanged forward to SdkState, the listeners and the player. release tears it all
 * down on onDestroy or on an AdEndEvent, and clears the prepared flag, which gates every show so
 * that a later prepareAd can load another ad.
 */
package com.vungle.publisher.banner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.vungle.log.Logger;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.AdEndEvent;
import com.vungle.publisher.AdStartEvent;
import com.vungle.publisher.EventListenerBase;
import com.vungle.publisher.InternalAdConfig;
import com.vungle.publisher.SafeBundleAdConfigFactory;
import com.vungle.publisher.VideoEndEvent;
import com.vungle.publisher.ad.AdManager;
import com.vungle.publisher.db.model.Ad;
import com.vungle.publisher.db.model.LocalAd;
import com.vungle.publisher.db.model.LoggedException;
import com.vungle.publisher.device.AudioHelper;
import com.vungle.publisher.display.view.AdPlayer;
import com.vungle.publisher.display.view.AdPlayer$1;
import com.vungle.publisher.env.SdkState;
import com.vungle.publisher.event.EventBus;
import com.vungle.publisher.reporting.AdReportEventListener;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Manages interactions between arbitrary view hierarchies and an {@link AdPlayer} to render prepared ads.
 */
public class BannerAdController implements IVBannerAd {
    private static final String TAG = BannerAdController.class.getSimpleName();
    /**
     * A holder for a provider of controllers; its injection adapter marks it singleton, and its
     * playerProvider is bound to the non-singleton controller binding.
     */
    @Singleton
    public static class Factory {
        @Inject
        public Provider<BannerAdController> playerProvider;
    }

    @Inject
    SafeBundleAdConfigFactory configFactory;
    /**
     * The app-wide default config, which prepareAd merges with the config passed on each call.
     */
    @Inject
    AdConfig adConfig;
    @Inject
    AdManager adManager;
    @Inject
    AdReportEventListener.Factory reportListenerFactory;
    @Inject
    EventBus eventBus;
    @Inject
    AdPlayer.Factory adPlayerFactory;
    @Inject
    LoggedException.Factory loggedExceptionFactory;
    @Inject
    AudioHelper audioHelper;
    @Inject
    SdkState sdkState;

    /**
     * One shared params object for every addView call, so the ad layout fills whichever panel
     * holds it.
     */
    private final ViewGroup.LayoutParams adLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * The host's callback target; it may be null, and AdEventListener checks it before every call.
     */
    private VBAdEventListener eventListener;

    @Override
    public void setEventListener(VBAdEventListener listener) {
        eventListener = listener;
    }
    @Override
    public void clearEventListener() {
        eventListener = null;
    }

    /*
     * ad state
     */

    private Ad<?, ?, ?> ad;
    /**
     * Created and registered in prepareAd; it is unregistered on onPause and re-registered on
     * onResume, and dropped in release.
     */
    private AdEventListener adEventListener;
    /**
     * Built lazily by getAdLayout on the first show; it is null before that and again after
     * release.
     */
    private AdPlayer adPlayer;
    private AdReportEventListener reportEventListener;

    /**
     * The merged config used for getAdToPlay, for configuring the player and for the AdStartEvent.
     */
    private InternalAdConfig mergedConfig;
    /**
     * True from a successful prepareAd until release; while false, the show methods hide their
     * frames and getAdLayout returns null.
     */
    private boolean prepared;
    private Bundle extras;
    /**
     * Set in prepareAd and cleared by the first startPlayback, so each prepared ad posts one
     * AdStartEvent.
     */
    private boolean startEventPending;

    /*
     * Pause/resume
     */
    private boolean paused = false;

    /*
     * lifecycle
     */

    @Override
    public void onResume() {
        // The paused flag makes repeated calls no-ops; only a change from paused to running does
        // any work.
        if (paused) {
            paused = false;

            // SdkState gets a player-specific resume when a player exists, and the general resume
            // otherwise.
            if (adPlayer != null) {
                sdkState.onAdPlayerResume();
            }
            else {
                sdkState.onResume();
            }

            if (reportEventListener != null) {
                reportEventListener.register();
            }
            if (adEventListener != null) {
                adEventListener.register();
            }
            if (adPlayer != null) {
                // The player's state is restored by hand: the paused flag is cleared, its listener
                // re-registered and its lifecycle helper resumed. Playback resumes only in player
                // mode 0 and only while the player is not hidden, since pausePlayback sets hidden.
                adPlayer.paused = false;
                if (adPlayer.adEventListener != null) {
                    adPlayer.adEventListener.register();
                }
                adPlayer.lifecycleHelper.onResume();
                if (adPlayer.playerMode == 0 && !adPlayer.hidden) {
                    adPlayer.resumePlayback();
                }
            }

        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume and is guarded by the same flag, so two pauses in a row do the work
        // only once.
        if (!paused) {
            paused = true;

            if (adPlayer != null) {
                sdkState.onAdPlayerPause();
            }
            else {
                sdkState.onPause();
            }

            if (reportEventListener != null) {
                reportEventListener.unregister();
            }
            if (adEventListener != null) {
                adEventListener.unregister();
            }
            if (adPlayer != null) {
                // Unlike onResume, which restores the player field by field, the pause side is
                // left to the player's own onPause.
                adPlayer.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Only volume-up is handled, and only when the current volume is 0, so pressing it unmutes
        // a muted ad; every other key is ignored.
        switch (keyCode) {

            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioHelper.getVolume() == 0) {
                    Logger.d(TAG, "volume up - unmuting");
                    audioHelper.unmute(true);
                }
                break;
            default:
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Maps focus gain and loss onto resume and pause; the paused guards make it harmless when
        // both focus and lifecycle callbacks arrive.
        if (hasFocus) {
            onResume();
        }
        else {
            onPause();
        }
    }

    protected final void release() {
        // Nothing happens unless prepared, so a second call, such as onDestroy after an
        // AdEndEvent, does nothing.
        if (prepared) {
            if (adPlayer != null) {
                if (reportEventListener != null) {
                    // The end time is recorded before teardown, while the report listener still
                    // exists.
                    reportEventListener.setEndTimeMillis(System.currentTimeMillis());

                }
                // The layout is detached from whichever host panel currently holds it.
                ViewGroup adPlayerParent = (ViewGroup)adPlayer.adLayout.getParent();

                if (adPlayerParent != null) {
                    adPlayerParent.removeView(adPlayer.adLayout);
                }
                // Skips onPause when the player is already paused, so it does not run twice.
                if (!adPlayer.paused) {
                    adPlayer.onPause();
                }
                adPlayer.stopPlayback();
                // The WebView is torn down: its clients are removed, history and cache cleared, a
                // blank page loaded and memory freed, and then the reference is dropped.
                if (adPlayer.webViewContainer != null) {
                    adPlayer.webViewContainer.setVisibility(View.INVISIBLE);
                    adPlayer.webViewContainer.removeAllViews();
                    adPlayer.adLayout.removeView(adPlayer.webViewContainer);
                    adPlayer.webView.setWebViewClient(null);
                    adPlayer.webView.setWebChromeClient(null);
                    adPlayer.webView.clearHistory();
                    adPlayer.webView.clearCache(true);
                    adPlayer.webView.loadUrl("about:blank");
                    adPlayer.webView.freeMemory();
                    adPlayer.webView = null;
                }
                // Clears the player's references to its listener, layout and host frames, after
                // hiding the frames with GONE.
                adPlayer.webViewContainer = null;
                adPlayer.adEventListener = null;
                adPlayer.adLayout = null;
                if (adPlayer.normalAdFrame != null) {
                    adPlayer.normalAdFrame.setVisibility(View.GONE);
                    adPlayer.normalAdFrame = null;
                }
                if (adPlayer.floatAdFrame != null) {
                    adPlayer.floatAdFrame.setVisibility(View.GONE);
                    adPlayer.floatAdFrame = null;
                }
            }
            // Resetting prepared to false lets a later prepareAd fetch a fresh ad.
            adPlayer = null;
            if (reportEventListener != null) {
                reportEventListener.unregister();
            }
            reportEventListener = null;
            mergedConfig = null;
            ad = null;
            prepared = false;

            // When release runs from AdEventListener's AdEndEvent handler, this unregisters the
            // very listener handling the event; the handler still goes on to call onAdEnd.
            if (adEventListener != null) {
                adEventListener.unregister();
                adEventListener = null;
            }
        }
    }

    @Override
    public boolean prepareAd(AdConfig adConfig) {
        // Returns true without fetching anything when already prepared. It returns false when no
        // ad is available or getAdToPlay returns null, and prepared then stays false.
        boolean prepareSucceeded = true;

        if (!prepared) {
            if (!adManager.isAdAvailable()) {
                prepareSucceeded = false;

            }
            else {
                // this.adConfig is the injected default and adConfig is the caller's; the
                // parameter shadows the field.
                mergedConfig = configFactory.merge(this.adConfig, adConfig);
                ad = adManager.getAdToPlay(mergedConfig);

                if (ad == null) {
                    prepareSucceeded = false;
                }
                else {
                    // Both listeners register now, before any show, so events are heard from the
                    // moment the ad is prepared.
                    adEventListener = new AdEventListener();
                    adEventListener.bindEventBus(eventBus);
                    reportEventListener = reportListenerFactory.create(ad);

                    adEventListener.register();
                    reportEventListener.register();
                    // The start event is deferred until startPlayback first runs with a player.
                    startEventPending = true;

                    extras = new Bundle();
                    prepared = true;

                }
            }
        }
        return prepareSucceeded;
    }

    @Override
    public void showAdIfItVisible(ViewGroup normalAdFrame, ViewGroup normalAdPanel) {
        // A panel is required; a missing frame falls back to the panel itself.
        if (normalAdPanel == null) {
            // just in case someone is using the API wrong
            return;
        }
        if (normalAdFrame == null) {
            normalAdFrame = normalAdPanel;
        }

        if (normalAdFrame == null) {
            return;
        }

        // When unprepared, the frame collapses to GONE so it takes no space.
        if (!prepared) {
            normalAdFrame.setVisibility(View.GONE);
            return;
        }
        else if (normalAdFrame.getVisibility() != View.VISIBLE) {
            normalAdFrame.setVisibility(View.VISIBLE);
        }

        // The first call builds the player, using the frame's context.
        ViewGroup adLayout = getAdLayout(normalAdFrame.getContext());
        if (adLayout == null) {
            return;
        }
        // Frame index 0 means the normal frame, so the content is scaled to 1 and no float frame
        // is kept.
        setAdFrames(normalAdFrame, null, 0);

        ViewGroup adLayoutParent = (ViewGroup) adLayout.getParent();
        // The layout is added and started only when it is not attached anywhere; if it is already
        // attached, this call does nothing further.
        if (adLayoutParent == null) {
            normalAdPanel.addView(adLayout, adLayoutParams);
            startPlayback();
        }
    }

    @Override
    public void showAdIfItVisible(
            ListView listview,
            IVungleAdapter adapter,
            ViewGroup normalAdFrame,
            ViewGroup normalAdPanel,
            ViewGroup floatAdFrame,
            ViewGroup floatAdPanel) {
        // Requires the list, the adapter and at least one panel; each missing frame falls back to
        // its panel.
        if (listview == null
                || adapter == null
                || (normalAdPanel == null && floatAdPanel == null)) {
            // just in case someone is using the API wrong
            return;
        }
        if (normalAdFrame == null) {
            normalAdFrame = normalAdPanel;
        }
        if (floatAdFrame == null) {
            floatAdFrame = floatAdPanel;
        }

        if (normalAdFrame == null && floatAdFrame == null) {
            return;
        }

        // When unprepared, both frames are collapsed and nothing is built.
        if (!prepared) {
            if (normalAdFrame != null) {
                normalAdFrame.setVisibility(View.GONE);
            }
            if (floatAdFrame != null) {
                floatAdFrame.setVisibility(View.GONE);
            }
            return;
        }
        // The normal frame becomes VISIBLE, while the float frame only becomes INVISIBLE, so it
        // stays blank until it is chosen.
        if ((normalAdFrame != null && View.GONE == normalAdFrame.getVisibility())) {
            normalAdFrame.setVisibility(View.VISIBLE);
        }
        if ((floatAdFrame != null && View.GONE == floatAdFrame.getVisibility())) {
            floatAdFrame.setVisibility(View.INVISIBLE);
        }

        // pick the frame for the ad: 0 = normal frame, 1 = float frame, -1 = none
        int firstVisibleItemIndex = listview.getFirstVisiblePosition();
        int lastVisibleItemIndex = listview.getLastVisiblePosition();
        boolean adWillBeVisible = false;
        int desiredAdFrame;
        // The frame is chosen by scanning the visible positions for an ad row. For example, with
        // visible rows 3 to 7 and the ad at 5, the result is 0. With the ad at 10 instead, it is 1
        // if a float frame exists, otherwise -1. When first is greater than last, the normal frame
        // is preferred.
        if (firstVisibleItemIndex <= lastVisibleItemIndex) {
            for (int i = firstVisibleItemIndex; i <= lastVisibleItemIndex; i++) {
                if (adapter.isAdElement(i)) {
                    adWillBeVisible = true;
                    break;
                }
            }
            if (adWillBeVisible && normalAdFrame != null) {
                desiredAdFrame = 0;
            }
            else if (floatAdFrame != null) {
                desiredAdFrame = 1;
            }
            else {
                desiredAdFrame = -1;
            }
        }
        else {
            if (normalAdFrame != null) {
                desiredAdFrame = 0;
            }
            else if (floatAdFrame != null) {
                desiredAdFrame = 1;
            }
            else {
                desiredAdFrame = -1;
            }
        }

        ViewGroup adLayout;
        // The earlier check guarantees that at least one frame is non-null here, so one context is
        // always available.
        if (normalAdFrame != null) {
            adLayout = getAdLayout(normalAdFrame.getContext());
        }
        else {
            adLayout = getAdLayout(floatAdFrame.getContext());
        }
        if (adLayout == null) {
            return;
        }

        // In player mode 1, a choice of the float frame is overridden to the normal frame when one
        // exists; for example, desired 1 becomes 0.
        if (1 == getPlayerMode() && 1 == desiredAdFrame && normalAdFrame != null) {
            // in player mode 1, snap back to the normal frame
            desiredAdFrame = 0;

        }
        // The scale is set before any attach or move, so the content already matches the target
        // frame.
        setAdFrames(normalAdFrame, floatAdFrame, desiredAdFrame);

        // Four cases follow. An unattached layout is attached to the chosen panel and started. For
        // -1, it is paused and detached. For 0, it is moved to the normal panel if needed and then
        // played or paused by how much shows. For 1, it is moved only if it is not already in the
        // float panel.
        ViewGroup adLayoutParent = (ViewGroup) adLayout.getParent();
        if (adLayoutParent == null) {
            if (desiredAdFrame == 0) {
                normalAdFrame.setVisibility(View.VISIBLE);
                normalAdPanel.addView(adLayout, adLayoutParams);

            }
            else if (1 == desiredAdFrame) {
                floatAdFrame.setVisibility(View.VISIBLE);
                floatAdPanel.addView(adLayout, adLayoutParams);

            }
            else {
                // we've been asked to not show an ad and we don't have a frame to show it in
                return;
            }

            startPlayback();

        }
        else if (-1 == desiredAdFrame) {
            // we've been asked to not show an ad.
            // Hide the ad.
            pausePlayback();
            adLayoutParent.removeView(adLayout);

        }
        else if (desiredAdFrame == 0) {
            if (floatAdFrame != null) {
                floatAdFrame.setVisibility(View.INVISIBLE);

            }
            if (adLayoutParent != normalAdPanel) {
                // we're moving from _anywhere_ to the normal panel
                pausePlayback();
                adLayoutParent.removeView(adLayout);
                normalAdPanel.addView(adLayout, adLayoutParams);
            }

            normalAdFrame.setVisibility(View.VISIBLE);
            // A normal panel showing half its height or less keeps the ad paused.
            if (isMostlyHidden(normalAdPanel)) {
                pausePlayback();
            }
            else {
                startPlayback();
            }
        }
        else if (adLayoutParent != floatAdPanel) {
            // we're moving from the normal panel to the float frame
            floatAdFrame.setVisibility(View.VISIBLE);

            pausePlayback();
            adLayoutParent.removeView(adLayout);

            floatAdPanel.addView(adLayout, adLayoutParams);

            startPlayback();
        }
    }

    @Override
    public void showAdIfItVisible(
            ScrollView scrollView,
            ViewGroup normalAdFrame,
            ViewGroup normalAdPanel,
            ViewGroup floatAdFrame,
            ViewGroup floatAdPanel) {
        // Needs the scroll view and at least one panel; after the fallbacks below, it also needs a
        // normal frame, so setups with only a float frame return early.
        if (scrollView == null || (normalAdPanel == null && floatAdPanel == null)) {
            // just in case someone is using the API wrong
            return;
        }
        if (scrollView == null) {
            return;
        }
        if (normalAdFrame == null) {
            normalAdFrame = normalAdPanel;
        }
        if (floatAdFrame == null) {
            floatAdFrame = floatAdPanel;
        }

        if (normalAdFrame == null) {
            return;
        }

        if (!prepared) {
            if (normalAdFrame != null) {
                normalAdFrame.setVisibility(View.GONE);
            }
            if (floatAdFrame != null) {
                floatAdFrame.setVisibility(View.GONE);
            }
            return;
        }
        // Here a collapsed normal frame only becomes INVISIBLE, whereas the ListView overload
        // makes it VISIBLE.
        if ((normalAdFrame != null && View.GONE == normalAdFrame.getVisibility())) {
            normalAdFrame.setVisibility(View.INVISIBLE);
        }
        if ((floatAdFrame != null && View.GONE == floatAdFrame.getVisibility())) {
            floatAdFrame.setVisibility(View.INVISIBLE);
        }

        // pick the frame for the ad: 0 = normal frame, 1 = float frame
        int desiredAdFrame;
        // With both frames present, the normal frame's visible rect decides. If any part is on
        // screen, or the rect comes back empty, the result is 0; otherwise it is 1.
        if (floatAdFrame == null && normalAdFrame != null) {
            desiredAdFrame = 0;
        }
        else if (floatAdFrame != null && normalAdFrame == null) {
            desiredAdFrame = 1;
        }
        else {
            Rect scrollViewRect = new Rect();
            boolean normalAdVisible = normalAdFrame.getLocalVisibleRect(scrollViewRect);
            if (normalAdVisible || scrollViewRect.isEmpty()) {
                desiredAdFrame = 0;
            }
            else {
                desiredAdFrame = 1;
            }
        }

        ViewGroup adLayout;
        if (normalAdFrame != null) {
            adLayout = getAdLayout(normalAdFrame.getContext());
        }
        else {
            adLayout = getAdLayout(floatAdFrame.getContext());
        }
        if (adLayout == null) {
            return;
        }

        // In player mode 1, the normal frame is forced whatever the scroll position.
        if (1 == getPlayerMode() && normalAdFrame != null) {
            // in player mode 1, snap back to the normal frame
            desiredAdFrame = 0;

        }
        setAdFrames(normalAdFrame, floatAdFrame, desiredAdFrame);

        ViewGroup adLayoutParent = (ViewGroup) adLayout.getParent();
        // An unattached layout goes to the chosen panel: the normal one for 0, otherwise the float
        // one.
        if (adLayoutParent == null) {
            if (desiredAdFrame == 0) {
                normalAdFrame.setVisibility(View.VISIBLE);
                normalAdPanel.addView(adLayout, adLayoutParams);

            }
            else {
                floatAdFrame.setVisibility(View.VISIBLE);
                floatAdPanel.addView(adLayout, adLayoutParams);

            }

            startPlayback();

        }
        else if (desiredAdFrame == 0) {
            if (floatAdFrame != null) {
                floatAdFrame.setVisibility(View.INVISIBLE);

            }
            if (adLayoutParent != normalAdPanel) {
                // we're moving from _anywhere_ to the desired state
                pausePlayback();
                adLayoutParent.removeView(adLayout);
                normalAdPanel.addView(adLayout, adLayoutParams);

            }

            // In this overload the panel, not the frame, is made visible before its visible share
            // decides between play and pause.
            normalAdPanel.setVisibility(View.VISIBLE);
            if (isMostlyHidden(normalAdPanel)) {
                pausePlayback();
            }
            else {
                startPlayback();
            }
        }
        else if (adLayoutParent != floatAdPanel) {
            // we're moving from the normal ad panel to the float panel
            floatAdFrame.setVisibility(View.VISIBLE);

            pausePlayback();
            adLayoutParent.removeView(adLayout);

            floatAdPanel.addView(adLayout, adLayoutParams);

            startPlayback();
        }
    }

    /**
     * For example, with a height of 400 and a visible rect from 0 to 150, 150 <= 200 gives true. A
     * visible span of 250 gives false, and an empty rect also counts as not hidden.
     */
    private static boolean isMostlyHidden(ViewGroup viewGroup) {
        Rect scrollViewRect = new Rect();
        viewGroup.getLocalVisibleRect(scrollViewRect);
        boolean mostlyHidden = false;
        if (!scrollViewRect.isEmpty()) {
            int scrollViewVisibleHeight = scrollViewRect.bottom - scrollViewRect.top;
            mostlyHidden = scrollViewVisibleHeight <= viewGroup.getHeight() / 2;
        }
        return mostlyHidden;
    }

    /**
     * Returns null when unprepared. Otherwise one player is built per prepared ad and reused,
     * keeping the context from the first call.
     */
    private ViewGroup getAdLayout(Context context) {
        ViewGroup adLayout;
        if (!prepared) {
            adLayout = null;

        }
        else {
            if (adPlayer == null) {
                // build and wire up a new player for the prepared ad
                AdPlayer player = adPlayerFactory.adPlayerProvider.get();
                // The player is taken from the factory's provider and configured field by field
                // from the prepared ad and the merged config.
                player.context = context;
                player.ad = ad;
                player.adConfig = mergedConfig;
                player.video = ad.getVideo();
                // Only a LocalAd supplies local content; other ad types leave localContent unset.
                if (ad instanceof LocalAd) {
                    player.localContent = ((LocalAd) ad).getLocalContent();
                }
                player.adLayout = new RelativeLayout(context);
                player.adLayout.setBackgroundColor(mergedConfig.getBackgroundColor());
                // Both inner listeners are bound to the player's own event bus, but only the
                // AdEventListener is registered here.
                player.adEventListener = player.new AdEventListener();
                player.adEventListener.bindEventBus(player.eventBus);
                player.adEventListener.register();
                player.webViewListener = player.new WebViewListener();
                player.webViewListener.bindEventBus(player.eventBus);
                player.lifecycleHelper.onResume();
                player.soundEnabled = mergedConfig.isSoundEnabled();
                player.adLayout.addOnAttachStateChangeListener(new AdPlayer$1(player));
                adPlayer = player;
            }
            adLayout = adPlayer.adLayout;
        }
        return adLayout;
    }

    /**
     * Posts the start event once. The player is then unhidden only if it is not paused and
     * currently hidden, so repeated calls do not restart it. In mode 1 it is only unhidden;
     * otherwise video is preferred over local content.
     */
    private void startPlayback() {
        if (prepared && adPlayer != null) {
            if (startEventPending) {
                startEventPending = false;
                eventBus.post(new AdStartEvent(ad, mergedConfig));
            }
            if (!adPlayer.paused && adPlayer.hidden) {
                adPlayer.hidden = false;
                if (1 != adPlayer.playerMode) {
                    if (adPlayer.video != null) {
                        adPlayer.playVideo();
                    }
                    else if (adPlayer.localContent != null) {
                        adPlayer.showLocalContent();
                    }
                }
            }
        }
    }

    /**
     * Marks the player hidden. Video is paused only outside mode 1, and local content is never
     * paused here.
     */
    private void pausePlayback() {
        if (adPlayer != null) {
            if (!adPlayer.hidden) {
                adPlayer.hidden = true;
                if (1 != adPlayer.playerMode && adPlayer.video != null) {
                    adPlayer.pauseVideo();
                }
            }
        }
    }

    private int getPlayerMode() {
        // Returns mode 0 before any player exists.
        return adPlayer == null ? (0) : adPlayer.playerMode;
    }

    private void setAdFrames(ViewGroup normalAdFrame, ViewGroup floatAdFrame, int desiredAdFrame) {
        // Does nothing without a player. For example, desiredAdFrame 1 scales the content and
        // overlay views to 0.8, while 0 or -1 scales them back to 1.
        if (adPlayer != null) {
            // keep references to the frames on the player
            adPlayer.normalAdFrame = normalAdFrame;
            adPlayer.floatAdFrame = floatAdFrame;
            adPlayer.activeAdFrame = desiredAdFrame;

            // check to see if we need to do a scale transition
            float scaleX;
            float scaleY;
            if (1 == adPlayer.activeAdFrame) {
                scaleY = scaleX = 0.8f;

            }
            else {
                scaleY = scaleX = 1f;

            }
            if (adPlayer.contentView != null) {
                adPlayer.contentView.setScaleX(scaleX);
                adPlayer.contentView.setScaleY(scaleY);
            }
            if (adPlayer.overlayView != null) {
                adPlayer.overlayView.setScaleX(scaleX);
                adPlayer.overlayView.setScaleY(scaleY);
            }
        }

    }

    /*
     * Events
     */

    class AdEventListener extends EventListenerBase {

        /**
         * Relays bus events to the host callback; prepareAd binds it to the injected event bus.
         */
        public void onEvent(AdStartEvent adStartEvent) {
            if (eventListener != null) {
                eventListener.onAdStart();
            }
        }

        public void onEvent(VideoEndEvent videoEndEvent) {
            if (eventListener != null) {
                eventListener.onVideoEnd();
            }
        }

        public void onEvent(AdEndEvent adEndEvent) {
            // release runs first, so the host's onAdEnd sees an unprepared controller and can call
            // prepareAd again.
            release();
            if (eventListener != null) {
                eventListener.onAdEnd();
            }
        }

    }
}
