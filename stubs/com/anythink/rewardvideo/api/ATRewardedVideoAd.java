/*
 * Stand-in for the AnyThink ad SDK's rewarded video: not the SDK. It loads and shows as the
 * interstitial stand-in does, and answers the reward between shown and closed.
 */
package com.anythink.rewardvideo.api;

import com.anythink.interstitial.api.ATInterstitialAd;

public class ATRewardedVideoAd extends ATInterstitialAd {
    public interface Listener extends ATInterstitialAd.Listener {
        void onReward();
    }

    private final Listener mListener;

    public ATRewardedVideoAd(String placementId, Listener listener) {
        super(placementId, listener);
        mListener = listener;
    }

    /**
     * Rewards at once in this stub, with no video played.
     */
    @Override
    protected void played() {
        mListener.onReward();
    }
}
