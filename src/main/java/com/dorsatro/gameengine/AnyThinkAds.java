/*
 * Wraps the AnyThink SDK. One lazily made instance keeps banners by slot id, interstitials by
 * placement id, and the most recent rewarded video. Banner work is posted to the main thread,
 * while interstitials and the video are made on the caller's thread. All listeners report through
 * AdSupport. init uses the Application as its context, so SmartApplication must already have been
 * created.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.anythink.banner.api.ATBannerAdView;
import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitialAd;
import com.anythink.rewardvideo.api.ATRewardedVideoAd;
import com.dorsatro.candymaker2x.SmartApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The AnyThink ads: banners kept by slot, interstitials kept by placement id, and one rewarded
 * video. Their events reach the game through AdSupport.
 */
public class AnyThinkAds {
    private static AnyThinkAds _instance;

    /** Banner views are made and changed on the main thread, where this map is used. */
    private final Handler _main = new Handler(Looper.getMainLooper());
    /**
     * Read and written only in tasks on the main looper: creation here, lookups in
     * AdSupport.showBanner.
     */
    private final SparseArray<ATBannerAdView> _banners = new SparseArray<>();
    /**
     * A second create with the same placement id replaces the earlier entry.
     */
    private final Map<String, Interstitial> _interstitials = new HashMap<>();
    private ATRewardedVideoAd _video;

    public static synchronized AnyThinkAds getInstance() {
        if (_instance == null) {
            _instance = new AnyThinkAds();
        }

        return _instance;
    }

    private AnyThinkAds() {}

    public void init(String appId, String appKey) {
        ATSDK.init(SmartApplication.getInstance(), appId, appKey);
    }

    public void setChannel(String channel) {
        ATSDK.setChannel(channel);
    }

    public void setSubChannel(String campaign) {
        ATSDK.setSubChannel(campaign);
    }

    public void createBanner(int slotId, String placementId, float offsetX, float offsetY, float width, float height, float top, float left, float bottom, float right, boolean testDevice) {
        // Test mode is set on the caller's thread, before the banner is made on the main thread.
        ATSDK.setTestMode(testDevice);
        _main.post(() -> {
            Activity activity = SmartApplication.getInstance().getActivity();
            // With no activity in front, no banner is made and the slot stays empty, so later
            // shows of it do nothing.
            if (activity != null) {
                ATBannerAdView banner = new ATBannerAdView(activity, placementId);
                AdSupport.placeBanner(activity, banner, offsetX, offsetY, width, height, top, left);
                // Stored before loading, so the slot can be shown while the ad is still loading.
                _banners.put(slotId, banner);
                banner.load();
            }
        });
    }

    public void showBanner(int slotId) {
        AdSupport.showBanner(_banners, slotId, true);
    }

    public void hideBanner(int slotId) {
        AdSupport.showBanner(_banners, slotId, false);
    }

    public void createInterstitial(String placementId, boolean loop) {
        Interstitial interstitial = new Interstitial(placementId, loop);
        _interstitials.put(placementId, interstitial);
        interstitial.load();
    }

    public boolean isInterstitialReady(String placementId) {
        Interstitial interstitial = _interstitials.get(placementId);
        // An unknown placement id reads as not ready.
        return interstitial != null && interstitial.isReady();
    }

    /**
     * Shows the interstitial as AdSupport.Interstitial does; an unknown placement fails.
     */
    public void showInterstitial(String placementId, boolean immediate) {
        Interstitial interstitial = _interstitials.get(placementId);
        if (interstitial != null) {
            interstitial.show(immediate);
        } else {
            AdSupport.interstitial(AdSupport.FAILED);
        }
    }

    public void createVideo(String placementId) {
        // Each call replaces the previous video. Its listener reports through AdSupport.video.
        _video = new ATRewardedVideoAd(placementId, new VideoListener());
        _video.load();
    }

    public boolean isVideoReady() {
        return _video != null && _video.isReady();
    }

    public void showVideo() {
        if (isVideoReady()) {
            _video.show();
        } else {
            // Covers both cases: no video made yet, and one not yet loaded. The game gets FAILED
            // when its gate is on.
            AdSupport.video(AdSupport.FAILED);
        }
    }

    /**
     * Binds AdSupport.Interstitial to ATInterstitialAd, passing itself as the ad's listener.
     */
    private static class Interstitial extends AdSupport.Interstitial implements ATInterstitialAd.Listener {
        private final ATInterstitialAd _ad;

        Interstitial(String placementId, boolean loop) {
            super(loop);
            _ad = new ATInterstitialAd(placementId, this);
        }

        @Override
        void load() {
            _ad.load();
        }

        @Override
        boolean isReady() {
            return _ad.isReady();
        }

        @Override
        void show() {
            _ad.show();
        }
    }

    private static class VideoListener extends AdSupport.VideoEvents implements ATRewardedVideoAd.Listener {}
}
