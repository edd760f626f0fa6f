/*
 * Stand-in for the AnyThink ad SDK's entry point: not the SDK, which is an ad service and is not
 * rebuilt here. It keeps what the app hands it: its app, channels, test mode and consent.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static final int PERSONALIZED = 0;
    public static final int NONPERSONALIZED = 1;

    private static int sDataLevel = PERSONALIZED;
    private static String sAppId;
    private static String sAppKey;
    private static String sChannel;
    private static String sSubChannel;
    private static boolean sTestMode;

    /**
     * Only stores the ids in this stub; the real SDK's init also starts its setup with the ad
     * network.
     */
    public static void init(Context context, String appId, String appKey) {
        sAppId = appId;
        sAppKey = appKey;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static void setSubChannel(String subChannel) {
        sSubChannel = subChannel;
    }

    public static void setTestMode(boolean testMode) {
        sTestMode = testMode;
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        sDataLevel = level;
    }

    public static int getGDPRDataLevel(Context context) {
        return sDataLevel;
    }
}
