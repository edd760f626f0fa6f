/*
 * Shared helpers for the two ad integrations. Banners are added hidden to the activity's content,
 * then shown or hidden by slot on the main thread. Ad events become the game's callbacks through
 * interstitial or video, which check CommonFunction's gate at the moment of each event, so events
 * that arrive while a gate is off are dropped, not queued. Interstitial holds the wait-for-load
 * and loop logic, while the SDK-specific subclasses supply load, isReady and show.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * What the ad integrations (AnyThinkAds, MintegralAds) share: placing, showing and hiding banners
 * in the current activity's content, the interstitial's and the rewarded video's ways, and telling
 * the game of an ad's events through CommonFunction's native callbacks, each only when its gate is
 * on.
 */
final class AdSupport {
    /**
     * Event codes for interstitial and video. REWARD has a case only in video; other codes do
     * nothing.
     */
    static final int READY = 0;
    static final int STARTED = 1;
    static final int FAILED = 2;
    static final int CLOSED = 3;
    static final int REWARD = 4;

    private AdSupport() {}

    /**
     * Adds the banner, hidden, to the activity's content at (left + offsetX, top + offsetY), width x
     * height pixels.
     */
    static void placeBanner(Activity activity, View banner, float offsetX, float offsetY, float width, float height, float top, float left) {
        // Sizes and positions are truncated to whole pixels after summing, so left 10 with offsetX
        // 5.9 gives a margin of 15.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = (int) (left + offsetX);
        params.topMargin = (int) (top + offsetY);
        banner.setVisibility(View.GONE);
        activity.addContentView(banner, params);
    }

    /**
     * Shows or hides the banner kept under slotId, on the main thread; an unknown slot does nothing.
     */
    static void showBanner(SparseArray<? extends View> banners, int slotId, boolean visible) {
        // Posting lets callers use any thread. The lookup happens inside the post, so a banner
        // stored by a create task posted earlier to the same main queue is already found.
        new Handler(Looper.getMainLooper()).post(() -> {
            View banner = banners.get(slotId);
            if (banner != null) {
                banner.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    static void interstitial(int event) {
        if (!CommonFunction.getInstance().getInterstitialCallback()) {
            return;
        }

        switch (event) {
            case READY: CommonFunction.onAdsInterstitialReady(); break;
            case STARTED: CommonFunction.onAdsInterstitialStarted(); break;
            case FAILED: CommonFunction.onAdsInterstitialFailed(); break;
            case CLOSED: CommonFunction.onAdsInterstitialClosed(); break;
        }
    }

    static void video(int event) {
        if (!CommonFunction.getInstance().getVideoCallback()) {
            return;
        }

        switch (event) {
            case READY: CommonFunction.onAdsVideoReady(); break;
            case STARTED: CommonFunction.onAdsVideoStarted(); break;
            case FAILED: CommonFunction.onAdsVideoFailed(); break;
            case CLOSED: CommonFunction.onAdsVideoClosed(); break;
            case REWARD: CommonFunction.onAdsVideoReward(); break;
        }
    }

    /**
     * An interstitial of either SDK, answering its listener: shown as soon as it loads when a show
     * waits for it, and loaded again after it closes when it loops.
     */
    abstract static class Interstitial {
        private final boolean _loop;
        /**
         * Set by a deferred show and cleared when the next load completes. A failed load leaves it
         * set, so the show waits for a later successful load.
         */
        private boolean _showOnLoad = false;

        Interstitial(boolean loop) {
            _loop = loop;
        }

        abstract void load();

        abstract boolean isReady();

        abstract void show();

        /**
         * Shows it when ready; when not, an immediate show fails, and otherwise it is shown as soon
         * as it loads.
         */
        void show(boolean immediate) {
            if (isReady()) {
                show();
            } else if (immediate) {
                interstitial(FAILED);
            } else {
                // Repeated deferred shows still lead to a single show, since they only set the
                // flag.
                _showOnLoad = true;
            }
        }

        public void onLoaded() {
            interstitial(READY);
            if (_showOnLoad) {
                _showOnLoad = false;
                // Example: show(false) before loading, then onLoaded reports READY and shows at
                // once, giving READY then STARTED.
                show();
            }
        }

        public void onLoadFailed(String error) {
            interstitial(FAILED);
        }

        public void onShown() {
            interstitial(STARTED);
        }

        public void onClosed() {
            interstitial(CLOSED);
            if (_loop) {
                // A looping interstitial reloads right after CLOSED, so the next READY comes
                // without a new create.
                load();
            }
        }
    }

    /** The rewarded video's events, answering either SDK's listener. */
    static class VideoEvents {
        public void onLoaded() { video(READY); }
        public void onLoadFailed(String error) { video(FAILED); }
        public void onShown() { video(STARTED); }
        public void onReward() { video(REWARD); }
        public void onClosed() { video(CLOSED); }
    }
}
