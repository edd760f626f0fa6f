/* Stand-in for the Mintegral SDK (not the SDK): what a full-screen ad tells the app. */
package com.mbridge.msdk.out;

public interface InterstitialListener {
    void onLoaded();
    void onLoadFailed(String message);
    void onShown();
    void onClosed();
}
