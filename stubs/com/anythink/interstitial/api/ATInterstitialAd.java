/*
 * Stand-in for the AnyThink ad SDK's interstitial: not the SDK. A load is answered on the main
 * thread, filled unless the placement id is empty; showing a loaded ad answers shown, then closed.
 */
package com.anythink.interstitial.api;

import android.os.Handler;
import android.os.Looper;

public class ATInterstitialAd {
    public interface Listener {
        void onLoaded();
        void onLoadFailed(String error);
        void onShown();
        void onClosed();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private final Listener mListener;
    private volatile boolean mReady;

    public ATInterstitialAd(String placementId, Listener listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void load() {
        mHandler.post(() -> {
            if (mPlacementId.isEmpty()) {
                mListener.onLoadFailed("no fill: empty placement id");
            } else {
                mReady = true;
                mListener.onLoaded();
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * This stub posts shown and closed back to back with nothing on screen; the real SDK reports
     * closed when its full-screen ad is dismissed.
     */
    public void show() {
        if (mReady) {
            mReady = false;
            mHandler.post(() -> {
                mListener.onShown();
                played();
                mListener.onClosed();
            });
        }
    }

    /** Between shown and closed: what a kind of ad does once it has played. */
    protected void played() {}
}
