/*
 * Stand-in for the AnyThink ad SDK's entry point: not the SDK, which is an ad service and is not
 * rebuilt here. It keeps what the app hands it.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static final int PERSONALIZED = 0;
    public static final int NONPERSONALIZED = 1;

    private static int sDataLevel = PERSONALIZED;

    public static void setGDPRUploadDataLevel(Context context, int level) {
        sDataLevel = level;
    }

    public static int getGDPRDataLevel(Context context) {
        return sDataLevel;
    }
}
