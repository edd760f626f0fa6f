/*
 * Stand-in for the AnyThink ad SDK's banner: not the SDK. A plain view for a placement that a load
 * fills with an ad on the main thread, unless the placement id is empty.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class ATBannerAdView extends FrameLayout {
    private final String mPlacementId;

    public ATBannerAdView(Context context, String placementId) {
        super(context);
        mPlacementId = placementId;
    }

    /**
     * Adds a blank view in this stub instead of loading an ad from the network.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mPlacementId.isEmpty()) {
                addView(new View(getContext()));
            }
        });
    }
}
