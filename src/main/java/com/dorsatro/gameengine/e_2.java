package com.dorsatro.gameengine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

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
    private final SparseArray<View> _banners = new SparseArray<>();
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
        setBannerVisibility(slotId, View.VISIBLE);
    }

    public void f(int slotId) {
        setBannerVisibility(slotId, View.GONE);
    }

    private void setBannerVisibility(int slotId, int visibility) {
        _main.post(() -> {
            View banner = _banners.get(slotId);
            if (banner != null) {
                banner.setVisibility(visibility);
            }
        });
    }

    public void c(String placementId, boolean loop) {
        Interstitial interstitial = new Interstitial(placementId, loop);
        _interstitials.put(placementId, interstitial);
        interstitial._ad.load();
    }

    public boolean h(String placementId) {
        Interstitial interstitial = _interstitials.get(placementId);
        return interstitial != null && interstitial._ad.isReady();
    }

    /**
     * Shows the interstitial when ready. When not, an immediate show (or an unknown placement)
     * fails, and otherwise it is shown as soon as it loads.
     */
    public void n(String placementId, boolean immediate) {
        Interstitial interstitial = _interstitials.get(placementId);
        if (h(placementId)) {
            interstitial._ad.show();
        } else if (immediate || interstitial == null) {
            AdSupport.interstitial(AdSupport.FAILED);
        } else {
            interstitial._showOnLoad = true;
        }
    }

    public void d(String placementId) {
        _video = new ATRewardedVideoAd(placementId, new ATRewardedVideoAd.Listener() {
            @Override public void onLoaded() { AdSupport.video(AdSupport.READY); }
            @Override public void onLoadFailed(String error) { AdSupport.video(AdSupport.FAILED); }
            @Override public void onShown() { AdSupport.video(AdSupport.STARTED); }
            @Override public void onReward() { AdSupport.video(AdSupport.REWARD); }
            @Override public void onClosed() { AdSupport.video(AdSupport.CLOSED); }
        });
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

    /** An interstitial, shown when it loads if a show is waiting, and loaded again after it closes with loop. */
    private static class Interstitial implements ATInterstitialAd.Listener {
        final ATInterstitialAd _ad;
        final boolean _loop;
        volatile boolean _showOnLoad;

        Interstitial(String placementId, boolean loop) {
            _ad = new ATInterstitialAd(placementId, this);
            _loop = loop;
        }

        @Override
        public void onLoaded() {
            AdSupport.interstitial(AdSupport.READY);
            if (_showOnLoad) {
                _showOnLoad = false;
                _ad.show();
            }
        }

        @Override
        public void onLoadFailed(String error) {
            AdSupport.interstitial(AdSupport.FAILED);
        }

        @Override
        public void onShown() {
            AdSupport.interstitial(AdSupport.STARTED);
        }

        @Override
        public void onClosed() {
            AdSupport.interstitial(AdSupport.CLOSED);
            if (_loop) {
                _ad.load();
            }
        }
    }
}
