/*
 * Wraps the Mintegral SDK. One lazily made instance keeps banners by slot id, plus a single
 * interstitial and a single rewarded video, all reporting through AdSupport. Banners are made,
 * replaced and shown in tasks on the main looper. onResume, onPause and onDestroy pass life-cycle
 * steps to every banner. onDestroy also drops the interstitial and the video, so the ready checks
 * fail until they are made again.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.dorsatro.candymaker2x.SmartApplication;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;

/**
 * Mintegral ads: banners kept by slot, one interstitial and one rewarded video, whose events reach
 * the game through AdSupport. The banners are only touched on the main thread.
 */
public class MintegralAds {
    private static MintegralAds _instance;

    /**
     * Keyed by the game's slot id.
     */
    private final SparseArray<MBBannerView> _banners = new SparseArray<>();
    /**
     * Holds only one interstitial: a new create replaces it, whatever its placement.
     */
    private Interstitial _interstitial;
    private MBRewardVideoHandler _video;

    public static synchronized MintegralAds getInstance() {
        if (_instance == null) {
            _instance = new MintegralAds();
        }

        return _instance;
    }

    private MintegralAds() {}

    public void init(String appId, String appKey) {
        MBridgeSDK.init(appId, appKey);
    }

    public void createBanner(int slotId, String unitId, String demo, float origin_x, float origin_y, float width, float height, float top, float left, float bottom, float right) {
        // With no activity in front, nothing is made and the slot keeps its old banner.
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                // A banner made again for its slot replaces the one there.
                MBBannerView old = _banners.get(slotId);
                if (old != null) {
                    old.release();
                }

                MBBannerView banner = new MBBannerView(activity, unitId, demo);
                AdSupport.placeBanner(activity, banner, origin_x, origin_y, width, height, top, left);
                // The banner starts loading before it is stored. The slot is updated within the
                // same main-thread task, so a show posted afterwards still finds it.
                banner.load();
                _banners.put(slotId, banner);
            }
        });
    }

    public void showBanner(int slotId) {
        AdSupport.showBanner(_banners, slotId, true);
    }

    public void hideBanner(int slotId) {
        AdSupport.showBanner(_banners, slotId, false);
    }

    public void createInterstitial(String placementId, String unitId, boolean loop) {
        _interstitial = new Interstitial(placementId, unitId, loop);
        _interstitial.load();
    }

    public boolean isInterstitialReady() {
        return _interstitial != null && _interstitial.isReady();
    }

    /**
     * Shows the interstitial as AdSupport.Interstitial does; with none made, it fails.
     */
    public void showInterstitial(boolean immediate) {
        if (_interstitial != null) {
            _interstitial.show(immediate);
        } else {
            AdSupport.interstitial(AdSupport.FAILED);
        }
    }

    public void createVideo(String placementId, String unitId) {
        _video = new MBRewardVideoHandler(placementId, unitId);
        // The listener reports through AdSupport.video.
        _video.setListener(new VideoListener());
        _video.load();
    }

    public boolean isVideoReady() {
        return _video != null && _video.isReady();
    }

    public void showVideo() {
        if (isVideoReady()) {
            _video.show();
        } else {
            // Also reached after onDestroy, which clears _video.
            AdSupport.video(AdSupport.FAILED);
        }
    }

    public void onResume() {
        for (int i = 0; i < _banners.size(); i++) {
            // Walks the SparseArray's values by index.
            _banners.valueAt(i).onResume();
        }
    }

    public void onPause() {
        for (int i = 0; i < _banners.size(); i++) {
            _banners.valueAt(i).onPause();
        }
    }

    public void onDestroy() {
        for (int i = 0; i < _banners.size(); i++) {
            // After clearing, later showBanner calls find no slot and do nothing.
            _banners.valueAt(i).release();
        }
        _banners.clear();
        // Cleared so that the ready checks return false and shows report FAILED until new ones are
        // made.
        _interstitial = null;
        _video = null;
    }

    /**
     * Binds AdSupport.Interstitial to MBInterstitialHandler, registering itself as the handler's
     * listener.
     */
    private static class Interstitial extends AdSupport.Interstitial implements InterstitialListener {
        private final MBInterstitialHandler _ad;

        Interstitial(String placementId, String unitId, boolean loop) {
            super(loop);
            _ad = new MBInterstitialHandler(placementId, unitId);
            _ad.setListener(this);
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

    private static class VideoListener extends AdSupport.VideoEvents implements RewardVideoListener {}
}
