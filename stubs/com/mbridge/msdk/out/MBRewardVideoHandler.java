/*
 * Stand-in for the Mintegral SDK's rewarded video (not the SDK): loads and shows like the
 * interstitial, and rewards between shown and closed.
 */
package com.mbridge.msdk.out;

public class MBRewardVideoHandler extends MBInterstitialHandler {
    private RewardVideoListener _listener;

    public MBRewardVideoHandler(String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setListener(RewardVideoListener listener) {
        super.setListener(listener);
        _listener = listener;
    }

    @Override
    void played() {
        _listener.onReward();
    }
}
