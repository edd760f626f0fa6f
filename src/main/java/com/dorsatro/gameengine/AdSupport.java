package com.dorsatro.gameengine;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * What the ad integrations (e_2, r_2) share: placing a banner in the current activity's content,
 * and telling the game of an ad's events through CommonFunction's native callbacks, each only when
 * its gate is on.
 */
final class AdSupport {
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
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = (int) (left + offsetX);
        params.topMargin = (int) (top + offsetY);
        banner.setVisibility(View.GONE);
        activity.addContentView(banner, params);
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
}
