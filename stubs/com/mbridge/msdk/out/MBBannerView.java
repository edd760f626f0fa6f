/*
 * Stand-in for the Mintegral SDK's banner view (not the SDK): loads on the main thread, an ad view
 * filling it unless the unit id is empty; it follows the activity's pause and resume, and release
 * takes it out of the layout.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private final String _unitId;
    private final String _demo;
    private boolean _paused;

    public MBBannerView(Context context, String unitId, String demo) {
        super(context);
        _unitId = unitId;
        _demo = demo;
    }

    /**
     * Adds a blank view in this stub instead of fetching an ad from the network.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!_unitId.isEmpty()) {
                addView(new View(getContext()));
            }
        });
    }

    public void onPause() {
        _paused = true;
    }

    public void onResume() {
        _paused = false;
    }

    public boolean isPaused() {
        return _paused;
    }

    public void release() {
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
