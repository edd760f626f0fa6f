/*
 * Stand-in for the Mintegral SDK's interstitial (not the SDK): loads on the main thread, filled or,
 * for an empty unit id, failed; showing reports shown, then closed.
 */
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

public class MBInterstitialHandler {
    private final String _placementId;
    private final String _unitId;
    private InterstitialListener _listener;
    private boolean _ready;

    public MBInterstitialHandler(String placementId, String unitId) {
        _placementId = placementId;
        _unitId = unitId;
    }

    public void setListener(InterstitialListener listener) {
        _listener = listener;
    }

    public void load() {
        // Fills on the next main-loop turn with no network request, unlike the real SDK, which
        // fetches an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            _ready = !_unitId.isEmpty();
            if (_ready) {
                _listener.onLoaded();
            } else {
                _listener.onLoadFailed("no unit id");
            }
        });
    }

    public boolean isReady() {
        return _ready;
    }

    public void show() {
        _ready = false;
        _listener.onShown();
        played();
        _listener.onClosed();
    }

    /** Between shown and closed: what a kind of ad does once it has played. */
    void played() {}
}
