/*
 * Stand-in for the AnyThink ad SDK's rewarded video: not the SDK. A load is answered on the main
 * thread, filled unless the placement id is empty; showing a loaded ad answers shown, the reward,
 * then closed.
 */
package com.anythink.rewardvideo.api;

import android.os.Handler;
import android.os.Looper;

public class ATRewardedVideoAd {
    public interface Listener {
        void onLoaded();
        void onLoadFailed(String error);
        void onShown();
        void onReward();
        void onClosed();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private final Listener mListener;
    private volatile boolean mReady;

    public ATRewardedVideoAd(String placementId, Listener listener) {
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

    public void show() {
        if (mReady) {
            mReady = false;
            mHandler.post(() -> {
                mListener.onShown();
                mListener.onReward();
                mListener.onClosed();
            });
        }
    }
}
