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
public class e_2 {
    private static e_2 _instance;

    /** Banner views are made and changed on the main thread, where this map is used. */
    private final Handler _main = new Handler(Looper.getMainLooper());
    private final SparseArray<ATBannerAdView> _banners = new SparseArray<>();
    private final Map<String, Interstitial> _interstitials = new HashMap<>();
    private ATRewardedVideoAd _video;

    public static synchronized e_2 e() {
        if (_instance == null) {
            _instance = new e_2();
        }

        return _instance;
    }

    private e_2() {}

    public void g(String appId, String appKey) {
        ATSDK.init(SmartApplication.getInstance(), appId, appKey);
    }

    public void k(String channel) {
        ATSDK.setChannel(channel);
    }

    public void l(String campaign) {
        ATSDK.setSubChannel(campaign);
    }

    public void b(int slotId, String placementId, float offsetX, float offsetY, float width, float height, float top, float left, float bottom, float right, boolean testDevice) {
        ATSDK.setTestMode(testDevice);
        _main.post(() -> {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                ATBannerAdView banner = new ATBannerAdView(activity, placementId);
                AdSupport.placeBanner(activity, banner, offsetX, offsetY, width, height, top, left);
                _banners.put(slotId, banner);
                banner.load();
            }
        });
    }

    public void m(int slotId) {
        AdSupport.showBanner(_banners, slotId, true);
    }

    public void f(int slotId) {
        AdSupport.showBanner(_banners, slotId, false);
    }

    public void c(String placementId, boolean loop) {
        Interstitial interstitial = new Interstitial(placementId, loop);
        _interstitials.put(placementId, interstitial);
        interstitial.load();
    }

    public boolean h(String placementId) {
        Interstitial interstitial = _interstitials.get(placementId);
        return interstitial != null && interstitial.isReady();
    }

    /**
     * Shows the interstitial as AdSupport.Interstitial does; an unknown placement fails.
     */
    public void n(String placementId, boolean immediate) {
        Interstitial interstitial = _interstitials.get(placementId);
        if (interstitial != null) {
            interstitial.show(immediate);
        } else {
            AdSupport.interstitial(AdSupport.FAILED);
        }
    }

    public void d(String placementId) {
        _video = new ATRewardedVideoAd(placementId, new VideoListener());
        _video.load();
    }

    public boolean i() {
        return _video != null && _video.isReady();
    }

    public void o() {
        if (i()) {
            _video.show();
        } else {
            AdSupport.video(AdSupport.FAILED);
        }
    }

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
