/*
 * Stand-in for the Mintegral ad SDK's entry point: not the SDK, which is an ad service and is not
 * rebuilt here. It keeps what the app hands it.
 */
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    private static boolean sConsent = true;
    private static String sAppId;
    private static String sAppKey;

    /**
     * Only stores the ids in this stub; the real SDK initializes its ad service.
     */
    public static void init(String appId, String appKey) {
        sAppId = appId;
        sAppKey = appKey;
    }

    public static void setConsentStatus(Context context, boolean consent) {
        sConsent = consent;
    }

    public static boolean getConsentStatus(Context context) {
        return sConsent;
    }
}
