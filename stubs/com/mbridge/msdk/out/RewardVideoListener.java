/* Stand-in for the Mintegral SDK (not the SDK): a rewarded video also tells of the reward. */
package com.mbridge.msdk.out;

public interface RewardVideoListener extends InterstitialListener {
    void onReward();
}
