package com.dorsatro.gameengine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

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
public class r_2 {
    private static r_2 _instance;

    private final SparseArray<MBBannerView> _banners = new SparseArray<>();
    private MBInterstitialHandler _interstitial;
    /** Set by m(false) before the interstitial was ready: it is shown when it loads. */
    private boolean _showOnLoad = false;
    private MBRewardVideoHandler _video;

    public static synchronized r_2 d() {
        if (_instance == null) {
            _instance = new r_2();
        }

        return _instance;
    }

    private r_2() {}

    public void f(String appId, String appKey) {
        MBridgeSDK.init(appId, appKey);
    }

    public void a(int slotId, String unitId, String demo, float origin_x, float origin_y, float width, float height, float top, float left, float bottom, float right) {
        onMain(() -> {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                // A banner made again for its slot replaces the one there.
                MBBannerView old = _banners.get(slotId);
                if (old != null) {
                    old.release();
                }

                MBBannerView banner = new MBBannerView(activity, unitId, demo);
                AdSupport.placeBanner(activity, banner, origin_x, origin_y, width, height, top, left);
                banner.load();
                _banners.put(slotId, banner);
            }
        });
    }

    public void l(int slotId) {
        setVisibility(slotId, View.VISIBLE);
    }

    public void e(int slotId) {
        setVisibility(slotId, View.GONE);
    }

    private void setVisibility(int slotId, int visibility) {
        onMain(() -> {
            MBBannerView banner = _banners.get(slotId);
            if (banner != null) {
                banner.setVisibility(visibility);
            }
        });
    }

    public void b(String placementId, String unitId, boolean loop) {
        final MBInterstitialHandler ad = new MBInterstitialHandler(placementId, unitId);
        ad.setListener(new InterstitialListener() {
            @Override
            public void onLoaded() {
                AdSupport.interstitial(AdSupport.READY);
                if (_showOnLoad && ad == _interstitial) {
                    _showOnLoad = false;
                    ad.show();
                }
            }

            @Override
            public void onLoadFailed(String message) {
                AdSupport.interstitial(AdSupport.FAILED);
            }

            @Override
            public void onShown() {
                AdSupport.interstitial(AdSupport.STARTED);
            }

            @Override
            public void onClosed() {
                AdSupport.interstitial(AdSupport.CLOSED);
                if (loop) {
                    ad.load();
                }
            }
        });
        _interstitial = ad;
        _showOnLoad = false;
        ad.load();
    }

    public boolean g() {
        return _interstitial != null && _interstitial.isReady();
    }

    public void m(boolean immediate) {
        if (g()) {
            _interstitial.show();
        } else if (immediate) {
            AdSupport.interstitial(AdSupport.FAILED);
        } else {
            _showOnLoad = true;
        }
    }

    public void c(String placementId, String unitId) {
        _video = new MBRewardVideoHandler(placementId, unitId);
        _video.setListener(new RewardVideoListener() {
            @Override
            public void onLoaded() {
                AdSupport.video(AdSupport.READY);
            }

            @Override
            public void onLoadFailed(String message) {
                AdSupport.video(AdSupport.FAILED);
            }

            @Override
            public void onShown() {
                AdSupport.video(AdSupport.STARTED);
            }

            @Override
            public void onReward() {
                AdSupport.video(AdSupport.REWARD);
            }

            @Override
            public void onClosed() {
                AdSupport.video(AdSupport.CLOSED);
            }
        });
        _video.load();
    }

    public boolean h() {
        return _video != null && _video.isReady();
    }

    public void n() {
        if (h()) {
            _video.show();
        } else {
            AdSupport.video(AdSupport.FAILED);
        }
    }

    public void k() {
        for (int i = 0; i < _banners.size(); i++) {
            _banners.valueAt(i).onResume();
        }
    }

    public void j() {
        for (int i = 0; i < _banners.size(); i++) {
            _banners.valueAt(i).onPause();
        }
    }

    public void i() {
        for (int i = 0; i < _banners.size(); i++) {
            _banners.valueAt(i).release();
        }
        _banners.clear();
        _interstitial = null;
        _showOnLoad = false;
        _video = null;
    }

    private static void onMain(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
